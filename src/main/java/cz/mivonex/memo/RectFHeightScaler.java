package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.graphics.RectF;

/** A {@link ShapeAppearance.CornerSizeTransform} that makes measurers relative to the height of the given RectF. */
public final class RectFHeightScaler implements ShapeAppearance.CornerSizeTransform {
  public final RectF bounds;

  public RectFHeightScaler(RectF bounds) {
    this.bounds = bounds;
  }

  @NonNull
  @Override
  public RectMeasurer apply(@NonNull RectMeasurer cornerSize) {
    // If the measurer is not relative yet, divide its size by the height.
    return cornerSize instanceof RelativeMeasurer
        ? cornerSize
        : new RelativeMeasurer(cornerSize.measure(bounds) / bounds.height());
  }
}
