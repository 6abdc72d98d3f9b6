package cz.mivonex.memo;

import com.google.android.material.tabs.TabIndicatorBounds;
import com.google.android.material.animation.AnimationUtils;
import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Animated interpolation for tab indicator. Snaps indicator's edge
 * closer to the edge of the view when indicator is leaving a tab, and stretches the indicator's
 * other edge to "catch up" faster.
 */
public class TabIndicatorInterpolator extends TabIndicatorBounds {

  /**
   * Maps 0..1 onto 0..1, rising fast early and flattening near 1; for example 0.5 gives about
   * 0.71.
   */
  public static float easeOutSine(@FloatRange(from = 0.0, to = 1.0) float input) {
    return (float) Math.sin((input * Math.PI) / 2);
  }

  /**
   * Maps 0..1 onto 0..1, rising slowly early and steeply near 1; for example 0.5 gives about 0.29.
   */
  public static float easeInSine(@FloatRange(from = 0.0, to = 1.0) float input) {
    return (float) (-Math.cos((input * Math.PI) / 2) + 1);
  }

  @Override
  public void interpolateBounds(
      TabLayout tabLayout, View startTab, View endTab, float fraction, @NonNull Drawable drawable) {
    RectF startBounds = getTabBounds(tabLayout, startTab);
    RectF endBounds = getTabBounds(tabLayout, endTab);
    // Direction is decided by the left edges only; equal left edges count as moving left.
    boolean isLeftToRight = startBounds.left < endBounds.left;

    // Left edge lags behind when moving right, and leads when moving left.
    float lagLeft = isLeftToRight ? easeInSine(fraction) : easeOutSine(fraction);

    // Right edge lags behind when moving left, and leads when moving right.
    float lagRight = isLeftToRight ? easeOutSine(fraction) : easeInSine(fraction);

    // Only left and right are interpolated; top and bottom keep the drawable's current bounds. Tab
    // bounds are truncated to int before the lerp.
    drawable.setBounds(
        AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, lagLeft),
        drawable.getBounds().top,
        AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, lagRight),
        drawable.getBounds().bottom);
  }
}
