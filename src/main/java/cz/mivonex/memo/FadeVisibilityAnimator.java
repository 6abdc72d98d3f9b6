/*
 * Builds fade animators for appearing and disappearing views. Each is a 0-to-1 ValueAnimator whose
 * progress goes to an AlphaUpdateListener2 holding an alpha range and a start and end tick, plus
 * an AlphaEndListener holding a final alpha. Disappearing fades from the view's current alpha, or
 * from 1 when that reads 0, down to 0.
 */
package cz.mivonex.memo;

import com.google.android.material.transition.VisibilityAnimatorProvider;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class FadeVisibilityAnimator implements VisibilityAnimatorProvider {

	/**
	 * End tick used for disappearing views; createAppear always passes 1.
	 */
	public float alphaScale = 1f;

	public static Animator createFadeAnimator(
		final View view,
		final float startAlpha, final float endAlpha,
		@FloatRange(from = 0, to = 1) final float startTick,
		@FloatRange(from = 0, to = 1) final float endTick,
		final float finalAlpha) {

		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(new AlphaUpdateListener2(view, startAlpha, endAlpha, startTick, endTick));
		animator.addListener(new AlphaEndListener(view, finalAlpha));

		return animator;
	}

	public float getAlphaScale() {
		return alphaScale;
	}

	@Nullable
	@Override
	public Animator createAppear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
		// A fully transparent view is treated as opaque.
		float finalAlpha = view.getAlpha() == 0f ? 1f : view.getAlpha();
		return createFadeAnimator(view, 0f, finalAlpha, 0f, 1f, finalAlpha);
	}

	@Nullable
	@Override
	public Animator createDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
		float startAlpha = view.getAlpha() == 0f ? 1f : view.getAlpha();
		// With alphaScale 0.5 the update listener receives ticks 0 and 0.5, and the end listener
		// receives the starting alpha, not 0.
		return createFadeAnimator(view, startAlpha, 0f, 0f, alphaScale, startAlpha);
	}

	public void setAlphaScale(float alphaScale) {
		this.alphaScale = alphaScale;
	}
}
