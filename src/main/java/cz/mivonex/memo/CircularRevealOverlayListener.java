/*
 * Shows a drawable over a circular reveal widget only while an animation runs: it is set as the
 * overlay at start and removed at end.
 */
package cz.mivonex.memo;

import com.google.android.material.circularreveal.CircularRevealWidget;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.transformation.FabTransformationBehavior;

public class CircularRevealOverlayListener extends AnimatorListenerAdapter {
	public final FabTransformationBehavior behavior;
	public final CircularRevealWidget widget;
	public final Drawable overlayDrawable;
	
	public CircularRevealOverlayListener(FabTransformationBehavior behavior, CircularRevealWidget widget, Drawable overlayDrawable) {
		this.behavior = behavior;
		this.widget = widget;
		this.overlayDrawable = overlayDrawable;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Animator also calls onAnimationEnd after a cancel, so clearing the overlay here covers
		// cancelled animations too.
		widget.setCircularRevealOverlayDrawable(null);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		widget.setCircularRevealOverlayDrawable(overlayDrawable);
	}
}
