package com.google.android.material.transition;

import cz.mivonex.memo.GraphicsUtils;

/**
 * Fades through: the first alpha falls 255 to 0 over the first 35% of the range, then the second
 * rises 0 to 255 over the rest.
 */
public final class FadeNoneProvider implements ShapeFactory {
	public static final float FADE_THROUGH_THRESHOLD = 0.35F;

	@Override
	public FadeModeResult create(float fraction, float startFraction, float endFraction) {
		// The split point is 35% of the way through the range. For start 0.2 and end 0.6, it is
		// 0.2 + 0.4 × 0.35 = 0.34.
		float threshold = startFraction + (endFraction - startFraction) * FADE_THROUGH_THRESHOLD;
		// The first value reaches 0 at the threshold, where the second starts rising.
		return FadeModeResult.startOnTop(GraphicsUtils.lerpColorClamped(255, 0, startFraction, threshold, fraction), GraphicsUtils.lerpColorClamped(0, 255, threshold, endFraction, fraction));
	}
}
