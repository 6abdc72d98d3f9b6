/*
 * Builds a fade result by interpolating two opposite alpha ranges, 255 to 0 and 0 to 255, across
 * the startFraction to endFraction window at the current fraction.
 */
package com.google.android.material.transition;

import cz.mivonex.memo.GraphicsUtils;

public final class AlphaKeyframeFactory implements ShapeFactory {
	@Override
	public FadeModeResult create(float fraction, float startFraction, float endFraction) {
		return FadeModeResult.startOnTop(GraphicsUtils.lerpColorClamped(255, 0, startFraction, endFraction, fraction), GraphicsUtils.lerpColorClamped(0, 255, startFraction, endFraction, fraction));
	}
}
