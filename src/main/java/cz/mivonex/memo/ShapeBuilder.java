package cz.mivonex.memo;

import android.graphics.RectF;

/**
 * Creates some type of shape with some type of dimensions.
 */
public interface ShapeBuilder {
  /**
   * Creates a shape of the standard type.
   */
  ShapeDimensions createShape(float hInset, float vInset, float onEdgeWidth, float onEdgeHeight,
            float offEdgeWidth, float offEdgeHeight, float cornerSize);

  /**
   * Checks whether the shape is considered valid.
   */
  boolean isShapeValid(ShapeDimensions of);

  /**
   * Resizes the shape to match a rect with different dimensions.
   */
  void layoutShape(RectF rectF, float cornerSize, ShapeDimensions dimensions);
}
