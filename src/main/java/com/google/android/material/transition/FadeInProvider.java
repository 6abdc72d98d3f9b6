package com.google.android.material.transition;

import cz.mivonex.memo.GraphicsUtils;

/**
 * Fades in: the first alpha stays 255 while the second rises 0 to 255, drawn on top.
 */
public final class FadeInProvider implements ShapeFactory {
	@Override
	public FadeModeResult create(float fraction, float startFraction, float endFraction) {
		// The incoming content is drawn on top at full alpha over the outgoing one. Its alpha
		// rises between startFraction and endFraction.
		return FadeModeResult.endOnTop(255, GraphicsUtils.lerpColorClamped(0, 255, startFraction, endFraction, fraction));
	}
}
