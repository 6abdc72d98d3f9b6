/*
 * Closes the activity when a shared-element transition ends, after making the shared view fully
 * opaque again and clearing the static reference to it.
 */
package cz.mivonex.memo;

import android.app.Activity;
import android.transition.Transition;
import android.view.View;

import java.lang.ref.WeakReference;

public class TransitionEndFinisher extends TransitionListenerBase {

	public final SharedElementTransition owner;
	public final Activity activity;

	public TransitionEndFinisher(SharedElementTransition owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onTransitionEnd(Transition transition) {
		if (SharedElementTransition.getSharedView() != null) {
			View view = (View) SharedElementTransition.getSharedView().get();
			if (view != null) {
				view.setAlpha(1.0f);
				// The static reference is cleared only while the view is still alive.
				SharedElementTransition.setSharedView((WeakReference) null);
			}
		}
		this.activity.finish();
		// Zero animations set right after finish make the activity close without its own exit
		// animation.
		this.activity.overridePendingTransition(0, 0);
	}
}
