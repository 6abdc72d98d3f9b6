package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/** {@link AnimatorListenerAdapter} to handle repeat or end indicator animation. */
public class IndicatorAnimatorListener extends AnimatorListenerAdapter {

    public final LinearIndeterminateAnimator owner;

    public IndicatorAnimatorListener(LinearIndeterminateAnimator linearIndeterminateAnimator) {
        super();
        this.owner = linearIndeterminateAnimator;
    }

    /**
     * An end without a pending restart leaves the animator stopped.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.isRestartPending()) {
            // A pending restart loops the animator again and reports the finished run to the callback.
            owner.getAnimator().setRepeatCount(ObjectAnimator.INFINITE);
            owner.animationCallback.onAnimationEnd(owner.drawable);
            // The flag is cleared after the callback, so one restart request reports one finished
            // run.
            owner.setRestartPending(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // Each time the animation repeats, move on to the next indicator color.
        owner.setColorIndex((owner.getColorIndex() + 1) % owner.getSpec().indicatorColors.length);
        // The modulo wraps the index: with 3 colors, index 2 goes back to 0. The dirty flag makes
        // the new color get applied.
        owner.setColorsDirty(true);
    }
}
