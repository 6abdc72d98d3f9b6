/*
 * Drives the indeterminate linear progress animation. A repeating ObjectAnimator moves
 * animationFraction from 0 to 1 over each 1800 ms cycle. Each frame maps the fraction to a
 * playtime, turns it into four segment alphas through per-segment interpolators, refreshes colors
 * when they are marked dirty, and invalidates the drawable. finishAfterCycle lets the current
 * cycle end instead of cancelling it at once.
 */
package cz.mivonex.memo;

import androidx.core.graphics.ColorUtils;
import androidx.annotation.NonNull;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.Arrays;

public final class LinearIndeterminateAnimator extends IndicatorDelegate<ObjectAnimator> {
   /**
    * Entry i, together with segmentEnds[i], bounds the playtime window that is passed to
    * interpolators[i] for segment i.
    */
   public static final int[] segmentStarts;
   public static final int[] segmentEnds;
   public static final int DURATION_MS = 1800;
   public static final Property<LinearIndeterminateAnimator, Float> ANIMATION_FRACTION;
   public final IndicatorSpec spec;
   public final Interpolator[] interpolators;
   public float animationFraction;
   public ObjectAnimator animator;
   public int colorIndex = 0;
   public boolean colorsDirty;
   public boolean restartPending;
   public IndicatorAnimatable.AnimationCallback animationCallback = null;

   public LinearIndeterminateAnimator(@NonNull Context context, @NonNull LinearIndicatorSpec spec) {
      super(2);
      this.spec = spec;
      this.interpolators = new Interpolator[]{InterpolatorLoader.loadInterpolator(context, com.google.android.material.R.anim.linear_indeterminate_line1_head_interpolator), InterpolatorLoader.loadInterpolator(context, com.google.android.material.R.anim.linear_indeterminate_line1_tail_interpolator), InterpolatorLoader.loadInterpolator(context, com.google.android.material.R.anim.linear_indeterminate_line2_head_interpolator), InterpolatorLoader.loadInterpolator(context, com.google.android.material.R.anim.linear_indeterminate_line2_tail_interpolator)};
   }

   private float readFraction() {
      return this.animationFraction;
   }

   /**
    * Applies the spec color at colorIndex, with the drawable's current alpha, to every color slot.
    * This runs only when colors are marked dirty, and then the flag is cleared.
    */
   private void updateColors() {
      if (this.colorsDirty) {
         Arrays.fill(this.colors, ColorUtils.withAlpha(this.spec.colors[this.colorIndex], this.drawable.getAlpha()));
         this.colorsDirty = false;
      }

   }

   /**
    * These static accessors read or write private state, and each setter returns the value it
    * stored.
    */
   public static int setColorIndex(LinearIndeterminateAnimator target, int colorIndex) {
      target.colorIndex = colorIndex;
      return colorIndex;
   }

   public static int getColorIndex(LinearIndeterminateAnimator target) {
      return target.colorIndex;
   }

   public static IndicatorSpec getSpec(LinearIndeterminateAnimator target) {
      return target.spec;
   }

   public static boolean isRestartPending(LinearIndeterminateAnimator target) {
      return target.restartPending;
   }

   public static ObjectAnimator getAnimator(LinearIndeterminateAnimator target) {
      return target.animator;
   }

   public static float getAnimationFraction(LinearIndeterminateAnimator target) {
      return target.readFraction();
   }

   public static boolean setColorsDirty(LinearIndeterminateAnimator target, boolean colorsDirty) {
      target.colorsDirty = colorsDirty;
      return colorsDirty;
   }

   public static boolean setRestartPending(LinearIndeterminateAnimator target, boolean restartPending) {
      target.restartPending = restartPending;
      return restartPending;
   }

   @MethodMarker
   public void setAnimationFraction(float animationFraction) {
      this.animationFraction = animationFraction;
      // Converts the fraction into milliseconds within the cycle, for example 0.5 gives 900 ms.
      int playtime = (int)((float)DURATION_MS * animationFraction);
      this.updateSegmentAlphas(playtime);
      this.updateColors();
      this.drawable.invalidateSelf();
   }

   private void ensureAnimator() {
      if (this.animator == null) {
         // Created once and reused. The null interpolator makes the fraction advance linearly, a
         // repeat count of -1 repeats without end, and the listener is attached only once.
         this.animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0F, 1.0F);
         this.animator.setDuration(DURATION_MS);
         this.animator.setInterpolator(null);
         this.animator.setRepeatCount(-1);
         this.animator.addListener(new IndicatorAnimatorListener(this));
      }

   }

   private void updateSegmentAlphas(int playtime) {
      for(int i = 0; i < 4; ++i) {
         float fraction = fractionInRange(playtime, segmentStarts[i], segmentEnds[i]);
         float alpha = interpolators[i].getInterpolation(fraction);
         // Interpolator output is clamped into the range 0 to 1 before it is used as an alpha.
         this.segmentAlphas[i] = Math.max(0.0F, Math.min(1.0F, alpha));
      }

   }


   @Override
   public void startAnimation() {
      this.ensureAnimator();
      // The color state is reset before starting, so each start begins with the first spec color.
      this.resetIndicator();
      this.animator.start();
   }

   @Override
   public void stopAnimation() {
      // The null check makes stopping before any start a no-op.
      if (this.animator != null) {
         this.animator.cancel();
      }
   }

   @Override
   public void setAnimationCallback(@NonNull IndicatorAnimatable.AnimationCallback callback) {
      this.animationCallback = callback;
   }

   @Override
   public void clearCallback() {
      this.animationCallback = null;
   }

   @MethodMarker
   public void resetIndicator() {
      // Only the two color slots are written, with color 0 at the drawable's current alpha.
      this.colorIndex = 0;
      int color = ColorUtils.withAlpha(this.spec.colors[this.colorIndex], this.drawable.getAlpha());
      this.colors[0] = color;
      this.colors[1] = color;
   }

   @Override
   public void resetOnHide() {
      this.resetIndicator();
   }

   @Override
   public void finishAfterCycle() {
      // While the drawable is visible, a repeat count of 0 lets the running cycle finish and
      // restartPending is recorded. A hidden drawable is stopped at once.
      if (this.drawable.isVisible()) {
         this.restartPending = true;
         this.animator.setRepeatCount(0);
      } else {
         this.stopAnimation();
      }

   }

   static {
      segmentStarts = new int[]{1267, 1000, 333, 0};
      segmentEnds = new int[]{533, 567, 850, 750};
      // The animator writes each frame's value through this property, which is named after the
      // animationFraction field.
      ANIMATION_FRACTION = new FractionProperty(Float.class, "animationFraction");
   }
}
