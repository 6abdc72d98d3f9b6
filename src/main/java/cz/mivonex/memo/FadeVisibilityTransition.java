/*
 * Builds fade animators for views that appear or disappear in a material visibility transition.
 * Both directions go through createFadeAnimator, which runs a 0-to-1 ValueAnimator. It hands each
 * frame to AlphaUpdateListener2 with an alpha range and a fraction range, and gives
 * AlphaEndListener the alpha to leave on the view.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class FadeVisibilityTransition implements VisibilityAnimatorProvider {

	/**
	 * Passed as the end fraction of the appear fade; the disappear fade always uses 1.
	 */
	public float alpha = 1;

	public float getAlpha()
	{
		return this.alpha;
	}

	@Nullable
	@Override
	public Animator createAppear(@NonNull ViewGroup sceneRoot, @NonNull final View view) {
		// A fully transparent view counts as origin alpha 1, so appearing goes from 0 to 1 instead
		// of from 0 to 0.
		float originAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
		return createFadeAnimator(
				view,
			0f,
			originAlpha,
			0,
			this.alpha,
			originAlpha
		);
	}

	@Nullable
	@Override
	public Animator createDisappear(@NonNull ViewGroup sceneRoot, @NonNull final View view) {
		float originAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
		return createFadeAnimator(
				view,
				originAlpha,
				0,
				0,
				1,
				originAlpha);
	}

	public static Animator createFadeAnimator(View view, float alphaStart, float alphaEnd, @FloatRange(from = 0, to = 1) float fractionStart, @FloatRange(from = 0, to = 1) float fractionEnd, float postAlpha) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(
				new AlphaUpdateListener2(
						view, alphaStart, alphaEnd, fractionStart, fractionEnd));
		animator.addListener(new AlphaEndListener(view, postAlpha));
		return animator;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
	}
}
