/*
 * A ShapeBuilder strategy that derives a set of heights for a progress fraction and uses them to
 * pull up a rectangle's bottom edge. createShape gets a current height from
 * ShapeUtils.interpolateFloat and scales the middle and minimum heights by ratios of it.
 * layoutShape then moves the bottom edge by the gap between the end and start heights.
 */
package com.google.android.material.transition;

import cz.mivonex.memo.ShapeUtils;
import android.graphics.RectF;

public final class ArcProgressStrategy implements ShapeBuilder {

  @Override
  public FitModeResult createShape(
      float progressFraction,
      float cornerSize,
      float initialCornerSize,
      float startHeight,
      float middleHeight,
      float maxHeight,
      float minHeight) {
    float currentHeight = ShapeUtils.interpolateFloat(startHeight, maxHeight, cornerSize, initialCornerSize,
        progressFraction, true);
    // A startHeight or maxHeight of 0 makes these float ratios infinite or NaN.
    return new FitModeResult(currentHeight / startHeight, currentHeight / maxHeight, currentHeight,
        middleHeight * (currentHeight / startHeight), currentHeight,
        minHeight * (currentHeight / maxHeight));
  }

  @Override
  public boolean isShapeValid(FitModeResult shapeDimensions) {
    return shapeDimensions.currentStartHeight > shapeDimensions.currentEndHeight;
  }

  @Override
  public void layoutShape(
      RectF indicatorRect,
      float rotationToStart,
      FitModeResult shapeDimensions) {
    final float boundsOffset = Math.abs(shapeDimensions.currentEndHeight - shapeDimensions.currentStartHeight);
    // Example: end height 10, start height 30 and rotation 0.5 raise the bottom by 10. Because of
    // the absolute value, the edge moves up for any positive rotation.
    indicatorRect.bottom -= boundsOffset * rotationToStart;
  }

}
