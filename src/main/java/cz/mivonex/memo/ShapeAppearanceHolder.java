package cz.mivonex.memo;

import androidx.annotation.NonNull;
/**
 * Both accessors deal only in non-null ShapeAppearance values.
 */
public interface ShapeAppearanceHolder {
  /** Returns the {@link ShapeAppearance} of the element. */
  @NonNull
  ShapeAppearance getShapeAppearanceModel();

  /** Sets the {@link ShapeAppearance} of the element. */
  void setShapeAppearanceModel(@NonNull ShapeAppearance shapeAppearance);
}
