package com.google.android.material.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.tabs.TabLayout;

/**
 * The same position is written at start and at end, so tab.selectedPosition holds it for the whole animation.
 */
public class TabSelectionAnimatorListener extends AnimatorListenerAdapter {

	public final TabLayout.SlidingTabIndicator tab;

	public final int position;

	public TabSelectionAnimatorListener(TabLayout.SlidingTabIndicator tab, int position) {
		this.tab = tab;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		tab.selectedPosition = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		tab.selectedPosition = position;
	}

}
