package cz.mivonex.memo;

import com.google.android.material.shape.ShapeAppearanceModel;
import androidx.annotation.NonNull;
/**
 * Both accessors deal only in non-null ShapeAppearanceModel values.
 */
public interface ShapeAppearanceHolder {
  /** Returns the {@link ShapeAppearanceModel} of the element. */
  @NonNull
  ShapeAppearanceModel getShapeAppearanceModel();

  /** Sets the {@link ShapeAppearanceModel} of the element. */
  void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearance);
}
