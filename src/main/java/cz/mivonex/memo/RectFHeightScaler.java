package cz.mivonex.memo;

import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import androidx.annotation.NonNull;
import android.graphics.RectF;

/** A {@link ShapeAppearanceModel.CornerSizeUnaryOperator} that makes measurers relative to the height of the given RectF. */
public final class RectFHeightScaler implements ShapeAppearanceModel.CornerSizeUnaryOperator {
  public final RectF bounds;

  /**
   * The RectF is kept by reference, so its height is read at apply time.
   */
  public RectFHeightScaler(RectF bounds) {
    this.bounds = bounds;
  }

  /**
   * An absolute corner of 8 on a height of 40 becomes relative 0.2. Relative sizes pass through
   * unchanged.
   */
  @NonNull
  @Override
  public CornerSize apply(@NonNull CornerSize cornerSize) {
    // If the measurer is not relative yet, divide its size by the height.
    return cornerSize instanceof RelativeCornerSize
        ? cornerSize
        : new RelativeCornerSize(cornerSize.getCornerSize(bounds) / bounds.height());
  }
}
