package cz.mivonex.memo;

/**
 * A provider of {@link ShapeAppearance}.
 */
public interface ShapeFactory {

  /** Get the new shape instance. */
  ShapeAppearance create(float width, float height, float maxLength);
}
