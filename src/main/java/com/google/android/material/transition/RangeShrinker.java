/*
 * Builds a fit-mode result by interpolating one shared size. It then narrows a rectangle
 * horizontally by half the gap between the start and end widths.
 */
package com.google.android.material.transition;

import cz.mivonex.memo.ShapeUtils;
import android.graphics.RectF;

public final class RangeShrinker implements ShapeBuilder {

	@Override
	public FitModeResult createShape(float f, float f2, float f3, float f4, float f5, float f6, float f7) {
		float maxSize = ShapeUtils.interpolateFloat(f5, f7, f2, f3, f, true);
		// Both scales divide by the input sizes, so a zero f5 or f7 gives an infinite or NaN
		// scale.
		float widthScale = maxSize / f5;
		float heightScale = maxSize / f7;
		return new FitModeResult(widthScale, heightScale, widthScale * f4, maxSize, heightScale * f6, maxSize);
	}

	@Override
	public boolean isShapeValid(FitModeResult shapeInterpolant) {
		return shapeInterpolant.currentStartWidth > shapeInterpolant.currentEndWidth;
	}

	@Override
	public void layoutShape(RectF bound, float f, FitModeResult baseShapeInterpolant) {
		float shrinkage = Math.abs(baseShapeInterpolant.currentEndWidth - baseShapeInterpolant.currentStartWidth) / 2.0f;
		bound.left += shrinkage * f;
		// Each side moves in by shrinkage times f. With widths 100 and 60 and f 0.5, shrinkage is
		// 20, so left gains 10 and right loses 10.
		bound.right -= shrinkage * f;
	}

}
