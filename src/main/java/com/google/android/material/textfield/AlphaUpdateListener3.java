/*
 * Copies each frame's animated value onto the owning EndIconDelegate's end icon as its alpha. The
 * animator must produce Float values, or the cast fails.
 */
package com.google.android.material.textfield;

import androidx.annotation.NonNull;
import android.animation.ValueAnimator;

public class AlphaUpdateListener3 implements ValueAnimator.AnimatorUpdateListener {
    public final EndIconDelegate owner;

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        float alpha = (Float) valueAnimator.getAnimatedValue();
        this.owner.endIconView.setAlpha(alpha);
    }

    public AlphaUpdateListener3(EndIconDelegate controller) {
        this.owner = controller;
    }
}
