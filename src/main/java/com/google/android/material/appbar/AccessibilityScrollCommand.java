/*
 * Accessibility action that scrolls an app bar by a stored offset. When performed, it passes that
 * offset to the behavior's nested pre-scroll handler as a vertical scroll from the child, and it
 * always reports success.
 */
package com.google.android.material.appbar;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AccessibilityScrollCommand implements AccessibilityViewCommand {

	public final AppBarLayout.BaseBehavior behavior;
	public final CoordinatorLayout coordinatorLayout;
	public final AppBarLayout appBarLayout;
	public final View child;
	public final int scrollOffset;

	public AccessibilityScrollCommand(AppBarLayout.BaseBehavior sonar, CoordinatorLayout coordinatorLayout,  AppBarLayout appbarLayout, View child, int scrollOffset) {
		this.behavior = sonar;
		this.coordinatorLayout = coordinatorLayout;
		this.appBarLayout = appbarLayout;
		this.child = child;
		this.scrollOffset = scrollOffset;
	}

	@Override
	public boolean perform(@NonNull View view, @Nullable AccessibilityViewCommand.CommandArguments commandArguments) {
		// The horizontal delta is 0 and the vertical delta is the stored offset. The two-element
		// array receives the consumed distances and is then thrown away. The final 1 is passed
		// through as the nested scroll type.
		behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, child, 0, scrollOffset, new int[] {0, 0}, 1);
		return true;
	}
}
