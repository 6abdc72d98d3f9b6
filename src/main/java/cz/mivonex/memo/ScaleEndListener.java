package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * An animator listener which sets the scale of a view to specific values when the animation ends.
 */
public final class ScaleEndListener extends AnimatorListenerAdapter {

	public final View view;
	public final float scaleX;
	public final float scaleY;

	/**
	 * @param view   to be scaled
	 * @param scaleX the value to scale x with
	 * @param scaleY the value to scale y with
	 */
	public ScaleEndListener(View view, float scaleX,float scaleY)
	{
		this.view = view;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * Applied at end so the view keeps the final scale even if the animation was cancelled midway.
	 */
	@Override
	public void onAnimationEnd( Animator animation)
	{
		view.setScaleX(scaleX);
		view.setScaleY(scaleY);
	}
}
