/*
 * Float property over RevealAnimation for animation APIs. get delegates to RevealAnimation.e; set
 * unboxes the value and passes it to RevealAnimation.a, so a null value throws
 * NullPointerException.
 */
package cz.mivonex.memo;

import android.util.Property;

public final class RevealAnimationProperty extends Property<RevealAnimation, Float> {

    public RevealAnimationProperty(final Class type, final String property) {
        super(type, property);
    }

    @Override
    public Float get(final RevealAnimation revealAnimation) {
        return RevealAnimation.e(revealAnimation);
    }

    @Override
    public void set(final RevealAnimation revealAnimation, final Float value) {
        RevealAnimation.a(revealAnimation, value.floatValue());
    }
}
