/*
 * Drives a view's alpha from a float animator. On every frame it reads the animated value as
 * progress and maps it with AnimationUtils.lerp from the start alpha to the end alpha within the
 * given fraction window.
 */
package cz.mivonex.memo;

import com.google.android.material.animation.AnimationUtils;
import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
	public final View view;
	public final float startAlpha;
	public final float endAlpha;
	public final float startFraction;
	public final float endFraction;

	public AlphaUpdateListener2(View view,
								float startAlpha, float endAlpha, float startFraction, float endFraction) {
		this.view = view;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		this.startFraction = startFraction;
		this.endFraction = endFraction;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Throws ClassCastException unless the animator produces Float values.
		float progress = (Float) animation.getAnimatedValue();
		view.setAlpha(AnimationUtils.lerp(this.startAlpha, this.endAlpha, this.startFraction, this.endFraction, progress));
	}
}
