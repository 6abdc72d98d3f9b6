package cz.mivonex.memo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * The same position is written at start and at end, so tab.ys holds it for the whole animation.
 */
public class TabSelectionAnimatorListener extends AnimatorListenerAdapter {

	public final TabLayout.g tab;

	public final int position;

	public TabSelectionAnimatorListener(TabLayout.g tab, int position) {
		this.tab = tab;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		tab.ys = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		tab.ys = position;
	}

}
