package cz.mivonex.memo;

import com.google.android.material.shape.ShapeAppearanceModel;
/**
 * A provider of {@link ShapeAppearanceModel}.
 */
public interface ShapeFactory {

  /** Get the new shape instance. */
  ShapeAppearanceModel create(float width, float height, float maxLength);
}
