package cz.mivonex.memo;

import android.graphics.RectF;

public final class RangeShrinker implements ShapeBuilder {

	@Override
	public ShapeInterpolant createShape(float f, float f2, float f3, float f4, float f5, float f6, float f7) {
		// maxSize is the larger-side size interpolated over the progress range.
		float maxSize = GraphicsUtils.lerpWithOption(f5, f7, f2, f3, f, true);
		// Both scales map each dimension onto maxSize, for example f5 100 and maxSize 50 give 0.5.
		float widthScale = maxSize / f5;
		float heightScale = maxSize / f7;
		return new ShapeInterpolant(widthScale, heightScale, widthScale * f4, maxSize, heightScale * f6, maxSize);
	}

	@Override
	public boolean isShapeValid(ShapeInterpolant shapeInterpolant) {
		return shapeInterpolant.startWidth > shapeInterpolant.endWidth;
	}

	@Override
	public void layoutShape(RectF bound, float f, ShapeInterpolant baseShapeInterpolant) {
		// Half the width change is taken from each side, so the bound shrinks symmetrically around
		// its centre.
		float shrinkage = Math.abs(baseShapeInterpolant.endWidth - baseShapeInterpolant.startWidth) / 2.0f;
		bound.left += shrinkage * f;
		bound.right -= shrinkage * f;
	}

}
