/*
 * Finishes a caption switch animation. At start it makes the incoming view visible. At end it
 * records the new caption state, clears the switcher's animator, hides the outgoing view and
 * resets the incoming view's translation and alpha.
 */
package com.google.android.material.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public class TextSwitcherAnimatorListener extends AnimatorListenerAdapter {
	public final TextSwitcher textSwitcher;
	public final int index;
	public final TextView outView;
	public final int direction;
	public final TextView inView;
	
	public TextSwitcherAnimatorListener(TextSwitcher textSwitcher, int index, TextView outView, int direction, TextView inView) {
		this.textSwitcher = textSwitcher;
		this.index = index;
		this.outView = outView;
		this.direction = direction;
		this.inView = inView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		TextSwitcher.setCaptionState(textSwitcher, index);
		TextSwitcher.setCaptionAnimator(textSwitcher, null);

		if(outView!= null) {
			outView.setVisibility(View.INVISIBLE);
			// Only direction 1 also empties the error view's text, after the outgoing view is
			// hidden.
			if(direction == 1 && TextSwitcher.getErrorView(textSwitcher) != null) {
				TextSwitcher.getErrorView(textSwitcher).setText(null);
			}
		}

		if(inView != null) {
			inView.setTranslationY(0);
			inView.setAlpha(1);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (inView != null) {
			inView.setVisibility(View.VISIBLE);
		}
	}
}
