/*
 * Animator listener that, when an animation ends, sets the target view's alpha to a fixed end
 * value given at construction.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeEndListener extends AnimatorListenerAdapter {
	public final float endAlpha;
	public final View targetView;

	public FadeEndListener(View targetView, float endAlpha) {
		this.targetView = targetView;
		this.endAlpha = endAlpha;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		targetView.setAlpha(endAlpha);
	}
}
