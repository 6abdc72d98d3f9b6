/*
 * Fades a view while a ValueAnimator runs. On each frame it passes the four stored floats and the
 * animator's current value to AnimationUtils.lerp, and sets the result as the view's alpha.
 */
package cz.mivonex.memo;

import com.google.android.material.animation.AnimationUtils;
import android.animation.ValueAnimator;
import android.view.View;

public final  class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public final View view;
	public final float controlPoint1X;
	public final float controlPoint1Y;
	public final float controlPoint2X;
	public final float controlPoint2Y;

	public AlphaAnimatorListener(final View view, final float controlPoint1X, final float controlPoint1Y, final float controlPoint2X, final float controlPoint2Y) {
		this.view = view;
		this.controlPoint1X = controlPoint1X;
		this.controlPoint1Y = controlPoint1Y;
		this.controlPoint2X = controlPoint2X;
		this.controlPoint2Y = controlPoint2Y;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		// The cast assumes the animator produces Float values; an animator with any other value
		// type throws ClassCastException here.
		final float value = (Float) animation.getAnimatedValue();
		view.setAlpha(AnimationUtils.lerp(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, value));
	}
}
