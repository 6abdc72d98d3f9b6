package com.google.android.material.progressindicator;

import android.util.Property;

/** An implementation of {@link Property} for the float value of a {@link DrawableWithAnimatedVisibilityChange}. */
final public class FloatValueProperty extends Property<DrawableWithAnimatedVisibilityChange, Float> {

    /**
     * Lets animators drive a DrawableWithAnimatedVisibilityChange through setValue and getValue.
     */
    public FloatValueProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public void set(DrawableWithAnimatedVisibilityChange object, Float value) {
        object.setGrowFraction(value);
    }

    @Override
    public Float get(DrawableWithAnimatedVisibilityChange object) {
        return object.getGrowFraction();
    }
}
