package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import com.google.android.material.transition.SlideDistanceProvider;
import com.google.android.material.transition.FadeThroughProvider;
import com.google.android.material.transition.ScaleProvider;
import androidx.annotation.RestrictTo;
import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A transition along one of three axes, optionally reversed. */
public final class SlideTransition extends AnimatorProviderGroup<VisibilityAnimatorProvider> {

  /** Denotes one of the axis constants {@link #X}, {@link #Y} or {@link #Z}. */
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @Retention(RetentionPolicy.SOURCE)
  public @interface LibraryGroupAnnotation {}

  /** Slide horizontally, from the start or end side. */
  public static final int X = 0;

  /** Slide vertically from the top or bottom. */
  public static final int Y = 1;

  /** Transition along the Z axis. */
  public static final int Z = 2;

  public final boolean reversed;
  public final int axis;

  /**
   * Constructs a transition along the given axis.
   *
   * @param axis The axis along which the transition should occur. Must be one of {@link #X},
   *     {@link #Y} or {@link #Z}.
   * @param reversed Whether the transition should be reversed or not.
   */
  public SlideTransition(int axis, boolean reversed) {
    // The delegate is built before the fields are set, so an invalid axis throws here and no
    // instance is ever created.
    super(createSlideDelegate(axis, reversed), defaultInterpolator());

    this.axis = axis;
    this.reversed = reversed;
  }

  /**
   * Returns a new delegate on each call, so transitions never share one.
   */
  public static VisibilityAnimatorProvider defaultInterpolator() {
    return new FadeThroughProvider();
  }

  /** Returns whether or not the transition is reversed. */
  public boolean isReversed() {
    return reversed;
  }

  /** Returns the axis along which the transition occurs. */
  public int getAxis() {
    return axis;
  }

  /**
   * X maps to START or END, Y to TOP or BOTTOM and Z to a depth delegate; any other value throws
   * IllegalArgumentException.
   */
  public static VisibilityAnimatorProvider createSlideDelegate(int axis, boolean reversed) {
    switch (axis) {
      case X:
        return new SlideDistanceProvider(reversed ? Gravity.END : Gravity.START);

      case Y:
        return new SlideDistanceProvider(reversed ? Gravity.BOTTOM : Gravity.TOP);

      case Z:
        return new ScaleProvider(reversed);
        
      default:
        throw new IllegalArgumentException("Invalid axis: " + axis);
    }
  }
}
