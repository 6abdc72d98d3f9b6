package com.google.android.material.transition;

import android.graphics.RectF;

/**
 * Creates some type of shape with some type of dimensions.
 */
public interface ShapeBuilder {
  /**
   * Creates a shape of the standard type.
   */
  FitModeResult createShape(float hInset, float vInset, float onEdgeWidth, float onEdgeHeight,
            float offEdgeWidth, float offEdgeHeight, float cornerSize);

  /**
   * Checks whether the shape is considered valid.
   */
  boolean isShapeValid(FitModeResult of);

  /**
   * Resizes the shape to match a rect with different dimensions.
   */
  void layoutShape(RectF rectF, float cornerSize, FitModeResult dimensions);
}
