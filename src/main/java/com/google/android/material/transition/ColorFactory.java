package com.google.android.material.transition;

import cz.mivonex.memo.GraphicsUtils;

/** Creates a {@link FadeModeResult} from a color interpolated between 255 and 0. */
public final class ColorFactory implements ShapeFactory {

	@Override
	public FadeModeResult create(final float fraction, final float startRadius, final float endRadius) {
		// Per the class description, the value runs from 255 down to 0 as the fraction crosses the
		// startRadius-to-endRadius range.
		final FadeModeResult result = FadeModeResult.startOnTop(GraphicsUtils.lerpColorClamped(255, 0, startRadius, endRadius, fraction), 255);
		return result;
	}

}
