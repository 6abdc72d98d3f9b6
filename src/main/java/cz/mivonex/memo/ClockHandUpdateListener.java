package cz.mivonex.memo;

import android.animation.ValueAnimator;

import com.google.android.material.timepicker.ClockHandView;

/**
 * An animation update listener used to update the value of a {@see ClockHandView} while animating
 * the change as well.
 */
public class ClockHandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final ClockHandView clockHandView;

  public ClockHandUpdateListener(ClockHandView clockHandView) {
    this.clockHandView = clockHandView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, for example from ofFloat. Integer values fail this
    // cast.
    float value = (float) animation.getAnimatedValue();
    ClockHandView.a(clockHandView, value, true);
  }
}
