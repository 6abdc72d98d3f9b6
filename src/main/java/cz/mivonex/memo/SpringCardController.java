/*
 * Combines a FadeThroughProvider, passed first, with a ScaleProvider, passed second, into one
 * animator group. The scale part starts incoming views at 92% size and adds no scaling when views
 * disappear.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import com.google.android.material.transition.FadeThroughProvider;
import com.google.android.material.transition.ScaleProvider;
public final class SpringCardController extends AnimatorProviderGroup<FadeThroughProvider> {
  /**
   * Despite its name, this value is used only as the incoming start scale, so views grow from 0.92
   * to full size.
   */
  public static final float DAMPING_RATIO = 0.92F;

  public SpringCardController() {
    super(createCardModel(), createSpringConfig());
  }

  public static VisibilityAnimatorProvider createSpringConfig() {
    ScaleProvider spring = new ScaleProvider();
    spring.setScaleOnDisappear(false);
    spring.setIncomingStartScale(DAMPING_RATIO);

    return spring;
  }

  public static FadeThroughProvider createCardModel() {
    return new FadeThroughProvider();
  }
}
