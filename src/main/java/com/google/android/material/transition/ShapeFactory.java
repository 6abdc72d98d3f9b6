package com.google.android.material.transition;

/**
 * A provider of {@link FadeModeResult}.
 */
public interface ShapeFactory {

  /** Get the new shape instance. */
  FadeModeResult create(float width, float height, float maxLength);
}
