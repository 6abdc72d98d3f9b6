/*
 * Turns two corner sizes into one absolute size, resolving the first against startBounds and the
 * second against endBounds. ShapeUtils.interpolateFloat then blends the two pixel values using the
 * stored start and end corner sizes and progress.
 */
package cz.mivonex.memo;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.AbsoluteCornerSize;
import androidx.annotation.NonNull;
import android.graphics.RectF;

public final class CornerShapeEvaluator implements ShapeUtils.ValueCombiner {

  public final RectF startBounds;
  public final RectF endBounds;
  public final float startCornerSize;
  public final float endCornerSize;
  public final float progress;

  public CornerShapeEvaluator(
          RectF startBounds, RectF endBounds, float startCornerSize, float endCornerSize, float progress) {
    this.startBounds = startBounds;
    this.endBounds = endBounds;
    this.startCornerSize = startCornerSize;
    this.endCornerSize = endCornerSize;
    this.progress = progress;
  }

  @NonNull
  @Override
  public CornerSize combine(@NonNull CornerSize cornerSize1, @NonNull CornerSize cornerSize2) {
    float interpolatedShapeCorner =
            ShapeUtils.interpolateFloat(cornerSize1.getCornerSize(startBounds), cornerSize2.getCornerSize(endBounds), startCornerSize, endCornerSize, progress);
    // The result is a fixed pixel value, so it no longer follows later changes in bounds.
    return new AbsoluteCornerSize(interpolatedShapeCorner);
  }
}
