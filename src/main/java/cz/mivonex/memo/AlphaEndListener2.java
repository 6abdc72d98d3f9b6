package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener that sets the alpha of the given view to the given value
 * after the animation is complete.
 */
public final class AlphaEndListener2 extends AnimatorListenerAdapter {

	public final View targetView;
	public final float endAlpha;

	public AlphaEndListener2(View targetView, float endAlpha) {
		this.targetView = targetView;
		this.endAlpha = endAlpha;
	}

	/**
	 * Android also calls this after cancel(), so the final alpha is applied either way.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		targetView.setAlpha(endAlpha);
	}
	
}
