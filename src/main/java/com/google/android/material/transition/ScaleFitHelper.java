package com.google.android.material.transition;

import android.graphics.RectF;

/**
 * Chooses between the width and the height fit strategy for two rectangles.
 */
public class ScaleFitHelper {

	/**
	 * The strategy for fitting the width.
	 */
	public static final ShapeBuilder WIDTH = new ArcProgressStrategy();
	/**
	 * The strategy for fitting the height.
	 */
	public static final ShapeBuilder HEIGHT = new RangeShrinker();

	/**
	 * Chooses the fit strategy for the given fit mode: 0 picks one from the proportions of the
	 * rectangles, 1 picks the width strategy and 2 the height strategy.
	 *
	 * @param fitMode             The fit mode to use.
	 * @param interpolateAsRotate Selects which proportions are compared in mode 0.
	 * @param container           The first rectangle.
	 * @param content             The second rectangle.
	 * @return The chosen strategy.
	 */
	public static ShapeBuilder chooseFitStrategy(
          int fitMode, boolean interpolateAsRotate, RectF container, RectF content) {
		// Each call returns one of two shared instances, never a new object.
		switch (fitMode) {
			case 0:
				return isWidthFit(interpolateAsRotate, container, content) ? WIDTH : HEIGHT;
			case 1:
				return WIDTH;
			case 2:
				return HEIGHT;
			default:
				throw new IllegalArgumentException("Invalid fit mode: " + fitMode);
		}
	}

	/**
	 * Returns whether the width strategy fits the given rectangles.
	 *
	 * @param interpolateAsRotate Selects which proportions are compared.
	 * @param container           The first rectangle.
	 * @param content             The second rectangle.
	 * @return Whether the width strategy fits.
	 */
	public static boolean isWidthFit(boolean interpolateAsRotate, RectF container, RectF content) {
		// Compares the rectangles' proportions rather than their sizes, so scaling both rectangles
		// by the same factor leaves the result unchanged.
		final float widthBound = container.width();
		final float heightBound = container.height();
		final float widthInner = content.width();
		final float heightInner = content.height();
		if (interpolateAsRotate) {
			// Content height scaled to the container width. For a 100 x 50 container and 200 x 200
			// content this gives 200*100/200 = 100 >= 50, so true.
			float result = (heightInner) * widthBound / widthInner;
			return result >= heightBound;
		}
		// Container height mapped onto the content width. For the same rectangles this gives
		// 200*50/100 = 100 < 200, so false.
		float result =  (widthInner) * heightBound / widthBound;
		return result >= heightInner;
	}
}
