/*
 * Keeps the owning transition's list of running animators in step with each animator's lifecycle.
 * An animator is added to mCurrentAnimators when it starts, and it is removed from that list and
 * from the shared ownedAnimators map when it ends.
 */
package androidx.transition;

import androidx.collection.ArrayMap;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final Transition owner;
    public final ArrayMap ownedAnimators;

    public AnimatorCleanupListener(Transition transition, ArrayMap ownedAnimators) {
        this.owner = transition;
        this.ownedAnimators = ownedAnimators;
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        this.ownedAnimators.remove(paramAnimator);
        this.owner.mCurrentAnimators.remove(paramAnimator);
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        this.owner.mCurrentAnimators.add(paramAnimator);
    }
}
