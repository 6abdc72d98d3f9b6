/*
 * Forwards an animator's start to BaseDrawable.dispatchAnimationStart for the drawable given at
 * construction, after the adapter's empty start handler.
 */
package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorStartListener extends AnimatorListenerAdapter {

	public final BaseDrawable drawable;

	public AnimatorStartListener(BaseDrawable drawable) {

		this.drawable = drawable;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		BaseDrawable.dispatchAnimationStart(this.drawable);
	}
}
