/*
 * Exposes a LinearIndeterminateAnimator's animation fraction as a Float property that animators
 * can drive. It reads through the static getFraction and writes through setAnimationFraction.
 */
package cz.mivonex.memo;

import android.util.Property;

public final class FloatValueProperty2 extends Property<LinearIndeterminateAnimator, Float> {
    public FloatValueProperty2(Class cls, String name) {
        super(cls, name);
    }

    @Override
    public Float get(LinearIndeterminateAnimator object) {
        return LinearIndeterminateAnimator.getFraction(object);
    }

    @Override
    public void set(LinearIndeterminateAnimator object, Float value) {
        object.setAnimationFraction(value);
    }
}
