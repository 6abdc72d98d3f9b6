/*
 * One-shot pre-draw listener. On the first pre-draw of the anchor view it unregisters itself. If
 * ExpandableBehavior.a(behavior) equals the captured expandedState, it then calls behavior.a with
 * the child, the anchor, the child's isExpanded() value and false.
 */
package cz.mivonex.memo;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

public class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final ExpandableBehavior behavior;
	public final View anchorView;
	public final int expandedState;
	public final ExpandableView child;

	public ExpandOnPreDrawListener(ExpandableBehavior behavior, View anchorView, int expandedState, ExpandableView child) {
		this.behavior = behavior;
		this.anchorView = anchorView;
		this.expandedState = expandedState;
		this.child = child;
	}

	@Override
	public boolean onPreDraw() {
		// Unregistering first makes the body run only once, even though the observer fires before
		// every frame.
		anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
		if (ExpandableBehavior.a(behavior) == expandedState)
			behavior.a((View) child, anchorView, child.isExpanded(), false);

		// Under the OnPreDrawListener contract, returning false cancels the current drawing pass,
		// so that frame is skipped.
		return false;
	}
}
