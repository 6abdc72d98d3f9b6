/*
 * Builds scale animators for views appearing and disappearing in a visibility transition. An
 * entering instance grows on appear and plays the shrink pair in reverse on disappear; a
 * non-entering one shrinks on appear and plays the grow pair in reverse on disappear. Every factor
 * multiplies the view's current scale, and the scale read before animating is handed to a
 * ScaleEndListener.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/** A {@link VisibilityAnimatorProvider} which scales a View. */
@RequiresApi(21)
public final class ScaleTransition implements VisibilityAnimatorProvider {

  /**
   * Chooses which pair of factors each create method uses; the no-argument constructor sets it to
   * true.
   */
  public boolean entering;
  public float growFromScale = 1f;
  public float growToScale = 1.1f;
  public float shrinkToScale = 0.8f;
  public float shrinkFromScale = 1f;
  public boolean scaleEnabled = true;

  /** Constructs a {@link ScaleTransition}. */
  public ScaleTransition() {
    this(true);
  }

  /** Constructs a {@link ScaleTransition}. */
  public ScaleTransition(boolean entering) {
    this.entering = entering;
  }

  public void setShrinkFromScale(float scale) {
    this.shrinkFromScale = scale;
  }

  public float getShrinkFromScale() {
    return shrinkFromScale;
  }

  public void setShrinkToScale(float scale) {
    this.shrinkToScale = scale;
  }

  public float getShrinkToScale() {
    return shrinkToScale;
  }

  public void setGrowToScale(float scale) {
    this.growToScale = scale;
  }

  public float getGrowToScale() {
    return growToScale;
  }

  public void setGrowFromScale(float scale) {
    this.growFromScale = scale;
  }

  public float getGrowFromScale() {
    return growFromScale;
  }

  public void setScaleEnabled(boolean enabled) {
    this.scaleEnabled = enabled;
  }

  public boolean isScaleEnabled() {
    return scaleEnabled;
  }

  public void setEntering(boolean entering) {
    this.entering = entering;
  }

  public boolean isEntering() {
    return entering;
  }

  @Nullable
  @Override
  public Animator createAppear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
    // Only appear checks scaleEnabled; createDisappear builds an animator whether or not scaling
    // is enabled.
    if (!scaleEnabled) {
      return null;
    }
    return entering
        ? createScaleAnimator(view, growFromScale, growToScale)
        : createScaleAnimator(view, shrinkFromScale, shrinkToScale);
  }

  @Nullable
  @Override
  public Animator createDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
    // Example with defaults and entering true: disappear runs from 0.8 to 1.0 of the current
    // scale, the shrink pair reversed.
    return entering
        ? createScaleAnimator(view, shrinkToScale, shrinkFromScale)
        : createScaleAnimator(view, growToScale, growFromScale);
  }

  public static Animator createScaleAnimator(
      final View view, float fromScale, float toScale) {
    // Factors multiply the scale read here, so a view already at 0.5 with factors 1 and 1.1
    // animates from 0.5 to 0.55.
    float originalScaleX = view.getScaleX();
    float originalScaleY = view.getScaleY();
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, originalScaleX * fromScale, originalScaleX * toScale),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, originalScaleY * fromScale, originalScaleY * toScale));

    // The listener receives the scale captured before the animation starts, not the animated
    // values.
    animator.addListener(new ScaleEndListener(view, originalScaleX, originalScaleY));

    return animator;
  }
}
