/*
 * Pairs a ScaleTransition with a fade visibility provider, for API 21 and up. The scale transition
 * uses 0.85 as both its grow-to and shrink-to scale. The reverse flag is passed to it and kept for
 * isReverse. The static factories run before the constructor body, so they take reverse as an
 * argument.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import androidx.annotation.RequiresApi;
@RequiresApi(21)
public final class ScaleMotionTransition extends AnimatorProviderGroup<ScaleTransition> {

   public static final float SCALE_FACTOR = 0.85f;

   public final boolean reverse;

   public ScaleMotionTransition(final boolean reverse) {
      super(createAnimator(reverse), createInterpolator());
      this.reverse = reverse;
   }

   public static ScaleTransition createAnimator(final boolean reverse) {
      ScaleTransition transition = new ScaleTransition(reverse);
      transition.setGrowToScale(SCALE_FACTOR);
      transition.setShrinkToScale(SCALE_FACTOR);
      return transition;
   }

   public static VisibilityAnimatorProvider createInterpolator() {
      return new FadeVisibilityAnimator();
   }

   public boolean isReverse() {
      return reverse;
   }

}
