/*
 * Supplies fade animators for appearing and disappearing views. Each one is a 0-to-1 ValueAnimator
 * whose updates go to AlphaAnimatorListener with an alpha pair and a fraction window, and whose
 * end goes to FadeEndListener with a final alpha.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(21)
public final class FadeTransition implements VisibilityAnimatorProvider {

  public static final float FADE_RATIO = 0.35F;

  @Override
  @Nullable
  public Animator createAppear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
    // A view at alpha 0 is given 1 as its target so it still becomes visible; alpha 0 appears from
    // 0 to 1, and alpha 0.6 from 0 to 0.6.
    var from = view.getAlpha() == 0.0F ? 1.0F : view.getAlpha();

    // Disappearing fades over the first 35% of the animation; appearing uses the remaining 65%.
    return createFadeAnimator(view, 0.0F, from, FADE_RATIO, 1.0F, from);
  }

  @Override
  @Nullable
  public Animator createDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
    var from = view.getAlpha() == 0.0F ? 1.0F : view.getAlpha();
    // Disappearing uses the window from 0 to FADE_RATIO and hands the original alpha to the end
    // listener.
    return createFadeAnimator(view, from, 0.0F, 0.0F, FADE_RATIO, from);
  }

  public static Animator createFadeAnimator(
      View view, float startScale, float endScale,
      @FloatRange(from = 0.0, to = 1.0) float start,
      @FloatRange(from = 0.0, to = 1.0) float end,
      float to) {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.addUpdateListener(new AlphaAnimatorListener(view, startScale, endScale, start, end));
    animator.addListener(new FadeEndListener(view, to));
    return animator;
  }
}
