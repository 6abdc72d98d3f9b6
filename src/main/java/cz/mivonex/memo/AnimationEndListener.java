/*
 * Forwards an animator's end to a reveal animation, finishing the reveal and then notifying that
 * animation's listener with its drawable.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {

  public final RevealAnimation revealAnimation;

  public AnimationEndListener(RevealAnimation animation) {
    this.revealAnimation = animation;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // Runs first, so the listener is notified only after finishReveal has run.
    revealAnimation.finishReveal();
    revealAnimation.listener.onAnimationEnd(revealAnimation.drawable);
  }
}
