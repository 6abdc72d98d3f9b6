/*
 * Builds a Visibility transition's appear and disappear animations from a required primary
 * provider, an optional secondary provider and a mutable list of extra providers. For each view,
 * every provider's animator is collected in that order, primary, secondary, then the extras. The
 * whole list goes to AnimatorSetUtils.playTogetherWithDelay inside one AnimatorSet. The
 * constructor sets the fast-out-slow-in interpolator on the transition itself.
 */
package cz.mivonex.memo;

import com.google.android.material.animation.AnimationUtils;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;
import com.google.android.material.transition.VisibilityAnimatorProvider;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatorProviderGroup<P extends VisibilityAnimatorProvider> extends Visibility {

  @NonNull public final P primaryProvider;
  @Nullable public VisibilityAnimatorProvider secondaryProvider;
  /**
   * Read each time an animator is built, so additions or removals apply from the next appear or
   * disappear onward.
   */
  public final List<VisibilityAnimatorProvider> additionalProviders = new ArrayList<>();

  public AnimatorProviderGroup(@NonNull P primaryProvider, @Nullable VisibilityAnimatorProvider secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
  }

  public void clearAdditionalProviders() {
    additionalProviders.clear();
  }

  @NonNull
  public P getPrimaryProvider() {
    return primaryProvider;
  }

  @Nullable
  public VisibilityAnimatorProvider getSecondaryProvider() {
    return secondaryProvider;
  }

  public void addAdditionalProvider(@NonNull VisibilityAnimatorProvider factory) {
    additionalProviders.add(factory);
  }

  /**
   * Returns whether the provider was found; removal matches by equals and drops only the first
   * occurrence.
   */
  public boolean removeAdditionalProvider(@NonNull VisibilityAnimatorProvider factory) {
    return additionalProviders.remove(factory);
  }

  public void setSecondaryProvider(@Nullable VisibilityAnimatorProvider secondaryProvider) {
    this.secondaryProvider = secondaryProvider;
  }


  @Override
  public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
    return createAnimator(sceneRoot, view, true);
  }

  @Override
  public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
    return createAnimator(sceneRoot, view, false);
  }

  /**
   * Providers that are null or return no animator are skipped, so with none usable the list handed
   * on is empty rather than the method returning null.
   */
  private Animator createAnimator(ViewGroup sceneRoot, View view, boolean isEntering) {
    AnimatorSet animatorSets = new AnimatorSet();
    List<Animator> animatorList = new ArrayList<>();
    addAnimator(animatorList, primaryProvider, sceneRoot, view, isEntering);
    addAnimator(animatorList, secondaryProvider, sceneRoot, view, isEntering);
    for (VisibilityAnimatorProvider provider : additionalProviders) {
      addAnimator(animatorList, provider, sceneRoot, view, isEntering);
    }
    AnimatorSetUtils.playTogetherWithDelay(animatorSets, animatorList);
    return animatorSets;
  }


  /**
   * The boolean selects createAppear when true and createDisappear when false; a null provider or
   * a null animator adds nothing to the list.
   */
  public static void addAnimator(List<Animator> animatorList, @Nullable VisibilityAnimatorProvider animationProvider, ViewGroup viewGroup, View view, boolean b) {
    if (animationProvider == null) {
      return;
    }
    Animator animator;
    if (b) {
      animator = animationProvider.createAppear(viewGroup, view);
    } else {
      animator = animationProvider.createDisappear(viewGroup, view);
    }
    if (animator != null) {
      animatorList.add(animator);
    }
  }
}
