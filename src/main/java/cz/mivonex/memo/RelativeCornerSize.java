/*
 * Corner size given as a fraction of the bounds' height, compared and hashed by that fraction.
 */
package cz.mivonex.memo;

import com.google.android.material.shape.CornerSize;
import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {

  public final float percent;

  /**
   * The 0 to 1 range is only an annotation hint; the value is stored without checking.
   */
  public RelativeCornerSize(@FloatRange(from = 0.0, to = 1.0) float percent) {
    this.percent = percent;
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    // Example: percent 0.5 on bounds 40 tall gives a 20 pixel corner; the width plays no part.
    return percent * bounds.height();
  }

  @FloatRange(from = 0.0, to = 1.0)
  public float getPercent() {
    return percent;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof RelativeCornerSize)) {
      return false;
    }

    RelativeCornerSize that = (RelativeCornerSize) other;
    return this.percent == that.percent;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {percent});
  }
}
