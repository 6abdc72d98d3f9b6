/*
 * Corner size that adds a fixed offset to a wrapped corner size and floors the result at zero; the
 * constructor collapses chains of such wrappers, so equality and hashing compare one base size and
 * one summed offset.
 */
package cz.mivonex.memo;

import com.google.android.material.shape.CornerSize;
import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * A {@link CornerSize} that will add the given offset to another {@link CornerSize},
 * never going below zero.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements CornerSize {

  public final CornerSize wrapped;
  public final float offset;

  public OffsetCornerSize(float offset, @NonNull CornerSize other) {
    // Flatten nested offsets into a single wrapper
    while (other instanceof OffsetCornerSize) {
      offset += ((OffsetCornerSize) other).offset;
      other = ((OffsetCornerSize) other).wrapped;
    }
    this.wrapped = other;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(final @NonNull RectF bounds) {
    // Example: base size 4 with offset -6 gives -2, which is clamped to 0.
    return Math.max(0, wrapped.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }

    OffsetCornerSize other = (OffsetCornerSize) o;
    return wrapped.equals(other.wrapped) && offset == other.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {wrapped, offset});
  }
}
