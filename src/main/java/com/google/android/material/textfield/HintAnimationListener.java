/*
 * Updates the layout's hint on each animation frame by passing the animator's current float value
 * to the collapsing text helper as its expansion fraction.
 */
package com.google.android.material.textfield;

import androidx.annotation.NonNull;
import android.animation.ValueAnimator;


public class HintAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextInputLayout layout;

    public HintAnimationListener(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        layout.collapsingTextHelper.setExpansionFraction(value);
    }
}
