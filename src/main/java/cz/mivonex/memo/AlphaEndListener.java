/*
 * Animation listener that, when an animation ends, sets the held view's alpha to the stored value,
 * so the view finishes at exactly that opacity.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AlphaEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final float alpha;

    public AlphaEndListener(View view, float f) {
        this.view = view;
        this.alpha = f;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.view.setAlpha(alpha);
    }
}
