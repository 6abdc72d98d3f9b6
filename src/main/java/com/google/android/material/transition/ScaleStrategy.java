/*
 * Fit-mode evaluator that scales start and end sizes by one interpolated value: evaluate derives a
 * scale per axis, shouldMaskStartBounds picks which side to mask, and applyMask trims the bottom
 * edge by the remaining height gap.
 */
package com.google.android.material.transition;

import cz.mivonex.memo.ShapeUtils;
import android.graphics.RectF;

public final class ScaleStrategy implements FitModeEvaluator {
	/** {@inheritDoc} */
	@Override
	public FitModeResult evaluate(
			final float fraction,
			final float startRadius,
			final float endRadius,
			final float startWidth,
			final float endWidth,
			final float startHeight,
			final float endHeight) {

		final float r = ShapeUtils.interpolateFloat(startWidth, startHeight, startRadius, endRadius, fraction, true);

		// Each scale is r over the start dimension, e.g. r 50 with startWidth 100 and startHeight
		// 25 gives 0.5 and 2; the end sizes are then multiplied by those same scales.
		final float widthScale = r / startWidth;
		final float heightScale = r / startHeight;
		final FitModeResult result =
				new FitModeResult(
						widthScale,
						heightScale,
						r,
						endWidth * widthScale,
						r,
						endHeight * heightScale);
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public boolean shouldMaskStartBounds(FitModeResult transformationData) {
		// The start bounds are masked only while the current start height exceeds the current end
		// height; equal heights give false.
		return transformationData.currentStartHeight > transformationData.currentEndHeight;
	}

	/** {@inheritDoc} */
	@Override
	public void applyMask(
			final RectF targetBounds,
			final float scaleFactor,
			final FitModeResult transformationData) {
		// when negative, it is adjusted to be positive
		final float additionalTranslate = Math.abs(transformationData.currentEndHeight - transformationData.currentStartHeight);
		// Trims bounds by the gap between currentEndHeight and currentStartHeight in either direction. Example: 10
		// vs 14 with scaleFactor 2 removes 8.
		targetBounds.bottom = targetBounds.bottom - (additionalTranslate * scaleFactor);
	}

}
