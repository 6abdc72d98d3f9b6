/*
 * On every animator frame, applies the animated value to both scale axes of the target's view,
 * keeping the scaling uniform.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final ScaleTarget target;

  public ScaleUpdateListener(ScaleTarget scaleTarget) {
    target = scaleTarget;
  }

  @Override
  public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
    // The animator must produce Float values; any other value type makes this cast throw.
    float scale = (float) valueAnimator.getAnimatedValue();
    target.view.setScaleX(scale);
    target.view.setScaleY(scale);
  }
}
