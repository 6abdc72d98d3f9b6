package cz.mivonex.memo;

import com.google.android.material.circularreveal.CircularRevealWidget;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * Listener that expands the reveal radius of the given {@link CircularRevealWidget}
 * to the maximum when the animation is finished.
 */
public class RevealEndListener extends AnimatorListenerAdapter {

	public final FabTransformationBehavior behavior;
	public final CircularRevealWidget revealWidget;

	public RevealEndListener(FabTransformationBehavior behavior, CircularRevealWidget revealWidget) {
		this.behavior = behavior;
		this.revealWidget = revealWidget;
	}

	/**
	 * Sets the radius to Float.MAX_VALUE so the reveal no longer clips the widget once the
	 * animation ends. The info object is written back through setRevealInfo so the widget sees the
	 * change.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
		revealInfo.radius = Float.MAX_VALUE;
		revealWidget.setRevealInfo(revealInfo);
	}

}
