/*
 * Draws a determinate progress indicator whose Drawable level, from 0 to MAX_LEVEL, becomes a
 * fraction that draw passes to the drawing delegate as the indicator's end. A critically damped
 * spring moves that fraction toward each new level through the INDICATOR_LEVEL property. When the
 * system animator duration scale is 0, the level jumps instead. setVisibleInternal re-reads that
 * scale on each visibility change and sets the disabled flag and spring stiffness from it. The
 * constructor installs the delegate before anything can draw or measure.
 */
package com.google.android.material.progressindicator;

import androidx.dynamicanimation.animation.SpringForce;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.android.material.color.MaterialColors;

/**
 * A drawable that provides a determinate progress indicator.
 *
 * <p>It draws the track and the active indicator through its drawing delegate.
 */
public final class ProgressIndicatorDrawable<S extends BaseProgressIndicatorSpec>
		extends DrawableWithAnimatedVisibilityChange {

	/**
	 * Full scale of the Drawable level; a level of 5000 maps to a fraction of 0.5.
	 */
	public static final int MAX_LEVEL = 10000;

	public static final float INDICATOR_SIZE = 50f;

	public final SpringForce spring;
	public final SpringAnimation springAnimation;

	/**
	 * Assigning this field directly skips the registerDrawable call made in setDrawingDelegate.
	 */
	public DrawingDelegate<S> drawingDelegate;

	/**
	 * Set in setVisibleInternal; while true, onLevelChange cancels the spring and jumps straight
	 * to the new level.
	 */
	public boolean animatorDisabled = false;

	// Current level of the indicator as a fraction of MAX_LEVEL.
	public float level;

	public static final FloatPropertyCompat<ProgressIndicatorDrawable>
			INDICATOR_LEVEL =
			new LevelProperty("indicatorLevel");

	public ProgressIndicatorDrawable(@NonNull Context context,@NonNull BaseProgressIndicatorSpec spec,
							  @NonNull DrawingDelegate<S> drawingDelegate) {
		super(context,spec);
		setDrawingDelegate(drawingDelegate);
		spring = new SpringForce();
		// A damping ratio of 1 is critical damping, so the bar settles on the target level without
		// overshooting it.
		spring.setDampingRatio(1f);
		// Base stiffness; setVisibleInternal divides it by the animator duration scale, e.g.
		// scale 2 gives stiffness 25.
		spring.setStiffness(INDICATOR_SIZE);
		springAnimation = new SpringAnimation(this,INDICATOR_LEVEL);
		springAnimation.setSpring(spring);
		// Starts fully grown; draw passes this fraction to adjustCanvas.
		setGrowFraction(1f);
	}

	private void setLevelValue(float levelValue) {
		level = levelValue;
		// Forces a redraw so the new fraction shows on the next frame.
		invalidateSelf();
	}

	// Reads the level for LevelProperty.
	public static float readLevelValue(ProgressIndicatorDrawable drawable) {
		return drawable.getLevelValue();
	}

	private float getLevelValue() {
		return level;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {

		final Rect bounds=new Rect();

		if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(bounds)) {
			// Escape if bounds are empty, clip box is empty, or drawable is invisible.
			return;
		}

		// adjustCanvas transforms the canvas, and the matching restore undoes this before the
		// canvas goes back to the caller.
		canvas.save();
		drawingDelegate.adjustCanvas(canvas,getGrowFraction());
		drawingDelegate.fillTrack(canvas,paint);

		// Only the first indicator color is used, combined with the drawable's current alpha.
		int color=MaterialColors.compositeARGBWithAlpha(baseSpec.indicatorColors[0],getAlpha());

		// Fills the indicator from 0 up to the current fraction, e.g. 0 to 0.25 for level 2500.
		drawingDelegate.fillIndicator(canvas, paint, 0, getLevelValue(), color);

		canvas.restore();

	}

	@Override
	public int getIntrinsicHeight() {
		return drawingDelegate.getPreferredHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return drawingDelegate.getPreferredWidth();
	}


	/**
	 * Gets the drawable delegate of this drawable.
	 *
	 */
	@NonNull
	public DrawingDelegate<S> getDrawingDelegate() {
		return drawingDelegate;
	}


	@Override
	public void jumpToCurrentState() {
		// Cancelling first stops a running spring from overwriting the jumped value on its next
		// frame.
		springAnimation.cancel();
		setLevelValue(getLevel() / (float) MAX_LEVEL);
	}

	@Override
	public boolean onLevelChange(int level) {
		if (animatorDisabled) {
			springAnimation.cancel();
			setLevelValue(level / (float) MAX_LEVEL);
		} else {
			// The start value is scaled back to level units, so fraction 0.3 becomes 3000 and a
			// new target set mid-animation continues from where the bar currently is.
			springAnimation.setStartValue(getLevelValue() * MAX_LEVEL);
			springAnimation.animateToFinalPosition(level);
		}
		// Reports that the level change altered the drawable.
		return true;
	}

	public void setLevelFraction(float levelFraction) {
		// The cast truncates, so 1/3 gives 3333.33 and becomes level 3333.
		setLevel((int) (levelFraction * MAX_LEVEL));
	}

	// Writes the level for LevelProperty.
	public static void writeLevelValue(ProgressIndicatorDrawable drawable, float levelValue) {
		drawable.setLevelValue(levelValue);
	}


	@Override
	public boolean setVisibleInternal(boolean changed,boolean scaleChangedOverLimit,
										  boolean restartIfPlaying) {
		// The superclass runs first, and its result is passed back unchanged.
		final boolean changed2=super.setVisibleInternal(changed,scaleChangedOverLimit,
				restartIfPlaying);
		float animatorDurationScale=animatorDurationScaleProvider.getSystemAnimatorDurationScale(
				context.getContentResolver());
		// A scale of 0 means the system has animations turned off.
		if (animatorDurationScale == 0f) {
			animatorDisabled = true;
		} else {
			animatorDisabled = false;
			// Skipped when the scale is 0, which also avoids dividing by zero.
			spring.setStiffness(INDICATOR_SIZE / animatorDurationScale);
		}
		return changed2;
	}


	@NonNull
	public static ProgressIndicatorDrawable<LinearProgressIndicatorSpec> createForLinear(
			@NonNull Context context,@NonNull LinearProgressIndicatorSpec spec) {
		// Pairs a linear spec with a linear drawing delegate.
		return new ProgressIndicatorDrawable<>(context,spec,new LinearDrawingDelegate(spec));
	}

	@NonNull
	public static ProgressIndicatorDrawable<CircularProgressIndicatorSpec> createForCircular(
			@NonNull Context context,@NonNull CircularProgressIndicatorSpec spec) {
		// Pairs a circular spec with a circular drawer.
		return new ProgressIndicatorDrawable<>(
				context,spec,new CircularIndicatorDrawer(spec));
	}

	/**
	 * Sets the drawing delegate.
	 */
	public void setDrawingDelegate(@NonNull DrawingDelegate<S> drawingDelegate) {
		this.drawingDelegate = drawingDelegate;
		this.drawingDelegate.registerDrawable(this);
	}

}
