/*
 * Interpolates animated float values linearly through the platform FloatEvaluator, then snaps any
 * result below 0.1 to zero, so an animator using it ends exactly at zero rather than at a tiny
 * remainder.
 */
package com.google.android.material.floatingactionbutton;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public class ThresholdFloatEvaluator implements TypeEvaluator<Float> {

    public final FloatingActionButtonImpl owner;

    public FloatEvaluator floatEvaluator;

    public ThresholdFloatEvaluator(FloatingActionButtonImpl owner) {
        this.owner = owner;
        this.floatEvaluator = new FloatEvaluator();
    }

    @Override
    public Float evaluate(final float fraction, final Float startValue, final Float endValue) {
        // Linear result is start plus fraction times (end minus start): from 1 to 0 at fraction
        // 0.95 this gives 0.05, which is then returned as 0.
        final float value = floatEvaluator.evaluate(fraction, startValue, endValue);
        // Any value below 0.1, negative ones included, snaps to 0: 0.05 and -0.3 both give 0,
        // while 0.1 stays 0.1.
        return value < 0.1f ? 0f : value;
    }

}
