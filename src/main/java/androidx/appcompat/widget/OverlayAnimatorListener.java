/*
 * Clears the overlay layout's action-bar top animator reference and fling flag when an animation
 * finishes or is cancelled. This lets the layout see that no top animation is running.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


public class OverlayAnimatorListener extends AnimatorListenerAdapter {
    public final ActionBarOverlayLayout overlayLayout;

    public OverlayAnimatorListener(ActionBarOverlayLayout layout) {
        this.overlayLayout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ActionBarOverlayLayout layout = this.overlayLayout;
        layout.mCurrentActionBarTopAnimator = null;
        layout.mAnimatingForFling = false;
    }

    /**
     * Cancel resets the same two fields as a normal end. Running the reset twice leaves the same
     * result, so both callbacks can fire safely.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        ActionBarOverlayLayout layout = this.overlayLayout;
        layout.mCurrentActionBarTopAnimator = null;
        layout.mAnimatingForFling = false;
    }
}
