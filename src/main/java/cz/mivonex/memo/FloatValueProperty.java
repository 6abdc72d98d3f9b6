package cz.mivonex.memo;

import android.util.Property;

/** An implementation of {@link Property} for the float value of a {@link BaseDrawable}. */
final public class FloatValueProperty extends Property<BaseDrawable, Float> {

    /**
     * Lets animators drive a BaseDrawable through setValue and getValue.
     */
    public FloatValueProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public void set(BaseDrawable object, Float value) {
        object.setValue(value);
    }

    @Override
    public Float get(BaseDrawable object) {
        return object.getValue();
    }
}
