package cz.mivonex.memo;

import android.graphics.RectF;

public final class ArcProgressStrategy implements ShapeBuilder {

  @Override
  public ShapeDimensions createShape(
      float progressFraction,
      float cornerSize,
      float initialCornerSize,
      float startHeight,
      float middleHeight,
      float maxHeight,
      float minHeight) {
    // Both height ratios below divide by startHeight and maxHeight, so these must be non-zero.
    float currentHeight = GraphicsUtils.lerpWithOption(startHeight, maxHeight, cornerSize, initialCornerSize,
        progressFraction, true);
    return new ShapeDimensions(currentHeight / startHeight, currentHeight / maxHeight, currentHeight,
        middleHeight * (currentHeight / startHeight), currentHeight,
        minHeight * (currentHeight / maxHeight));
  }

  @Override
  public boolean isShapeValid(ShapeDimensions shapeDimensions) {
    // The shape is valid only while the outer size is strictly larger than the inner size.
    return shapeDimensions.outerSize > shapeDimensions.innerSize;
  }

  @Override
  public void layoutShape(
      RectF indicatorRect,
      float rotationToStart,
      ShapeDimensions shapeDimensions) {
    final float boundsOffset = Math.abs(shapeDimensions.innerSize - shapeDimensions.outerSize);
    // Shrinks the bottom by the size difference scaled by rotationToStart; at 0 the rect is
    // unchanged.
    indicatorRect.bottom -= boundsOffset * rotationToStart;
  }

}
