package cz.mivonex.memo;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static helpers for view geometry, interpolation, shape morphing and layered canvas drawing.
 */
public class GraphicsUtils {

	interface CanvasDrawer {
		void draw(Canvas canvas);
	}

	interface ColorCombiner {
		@NonNull CornerSize combine(@NonNull CornerSize a, @NonNull CornerSize b);
	}

	/**
	 * Shared mutable rectangle reused by saveLayerWithAlpha to avoid an allocation per call; use
	 * it only on one thread and don't hold on to it across calls.
	 */
	public static final RectF scratchRect = new RectF();

	/**
	 * Returns the view's bounds in screen coordinates, unlike getViewBounds, which is relative to
	 * the parent.
	 */
	public static RectF getScreenBounds(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		int xRight = x + v.getWidth();
		int yBottom = y + v.getHeight();
		return new RectF(x, y, xRight, yBottom);
	}

	public static RectF getViewBounds(View v) {
		return new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	public static Rect getViewRect(View v) {
		return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	/**
	 * Walks up from v itself through View parents until one has the id. The resource name is
	 * looked up first so the exception can name the id; that lookup also needs a valid resource
	 * id.
	 */
	public static View findAncestorById(View v, @IdRes int id) {
		String resourceName = v.getResources().getResourceName(id);
		do {
			if (v.getId() == id) return v;
			ViewParent parent = v.getParent();
			// Stops at the root, whose parent is not a View, and then throws.
			if (!(parent instanceof View)) break;
			v = (View) parent;
		} while (true);
		throw new IllegalArgumentException(resourceName + " is not a valid ancestor");
	}

	/**
	 * Searches descendants first (v included), then falls back to ancestors; throws if neither has
	 * the id.
	 */
	public static View findViewOrAncestor(View v, @IdRes int id) {
		View child = v.findViewById(id);
		if (child != null) return child;
		return findAncestorById(v, id);
	}

	/**
	 * Detaches the attachment if it's not null.
	 */
	public static void detachIfNotNull(TransitionSet attachTarget, @Nullable Transition attachment) {
		if (attachment != null) {
			attachTarget.removeTransition(attachment);
		}
	}

	/** Attaches the attachment if it's not null. */
	public static void attachIfNotNull(TransitionSet attachTarget, @Nullable Transition attachment) {
		if (attachment != null) {
			attachTarget.addTransition(attachment);
		}
	}

	/**
	 * Progress is not clamped, so values outside 0..1 extrapolate: lerp(10, 20, 1.5) = 25.
	 */
	public static float lerp(float start, float end, float progress) {
		return start + (progress * (end - start));
	}

	public static float lerpClamped(
			float start,
			float end,
			@FloatRange(from = 0, to = 1) float startBound,
			@FloatRange(from = 0, to = 1) float endBound,
			@FloatRange(from = 0, to = 1) float progress) {
		return lerpWithOption(start, end, startBound, endBound, progress, false);
	}

	/**
	 * Below startBound returns start, above endBound returns end; between them progress is
	 * remapped to 0..1. Interpolates the raw int values, not per channel, so it is only meaningful
	 * for plain numbers.
	 */
	public static int lerpColorClamped(
			int start,
			int end,
			@FloatRange(from = 0, to = 1) float startBound,
			@FloatRange(from = 0, to = 1) float endBound,
			@FloatRange(from = 0, to = 1) float progress) {
		if (progress < startBound) {
			return start;
		}
		if (progress > endBound) {
			return end;
		}
		return (int)
				lerp(
						start,
						end,
						(progress - startBound) / (endBound - startBound));
	}

	public static float lerpWithOption(
			float start,
			float end,
			@FloatRange(from = 0, to = 1) float startBound,
			@FloatRange(from = 0, to = 1) float endBound,
			@FloatRange(from = 0) float progress,
			boolean clampProgress) {
		// With clampProgress set, progress outside 0..1 skips the bounds and extrapolates
		// directly.
		if (clampProgress && (progress < 0 || progress > 1)) {
			return lerp(start, end, progress);
		}
		if (progress < startBound) {
			return start;
		}
		if (progress > endBound) {
			return end;
		}
		// Example: bounds 0.2..0.6 and progress 0.4 give a local fraction of 0.5. Equal bounds
		// divide by zero only when progress equals them exactly.
		return lerp(start, end, (progress - startBound) / (endBound - startBound));
	}

	public static float computeArea(@NonNull RectF rectF) {
		return rectF.width() * rectF.height();
	}

	/** A gradient of a single color, usable as a solid color shader. */
	public static Shader createColorShader(@ColorInt int color) {
		// A zero-length gradient with equal start and end colors paints one flat color.
		return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.CLAMP);
	}

	/**
	 * Interpolate between two shape appearances based on progress.
	 *
	 * @param startShape The initial shape to animate from.
	 * @param endShape The final shape to animate to.
	 * @param startFrame The initial frame to animate from.
	 * @param endFrame The final frame to animate to.
	 * @param startProgress Start morph animation threshold where the startShape will remain.
	 * @param endProgress End morph animation threshold where the endShape will be realized.
	 * @param progress The progress of the animation.
	 * @return The interpolated shape based on the provided parameters.
	 */
	public static ShapeAppearanceModel interpolateByProgress(
			ShapeAppearanceModel startShape,
			ShapeAppearanceModel endShape,
			RectF startFrame,
			RectF endFrame,
			@FloatRange(from = 0, to = 1) float startProgress,
			@FloatRange(from = 0, to = 1) float endProgress,
			@FloatRange(from = 0, to = 1) float progress) {

		// Outside the morph window the end shapes are returned unchanged, not copies.
		if (progress < startProgress) {
			return startShape;
		}
		if (progress > endProgress) {
			return endShape;
		}
		return interpolateStyle(
				startShape,
				endShape,
				startFrame,
				new CornerShapeEvaluator(
						startFrame, endFrame, startProgress, endProgress, progress));
	}

	/**
	 * Combines the corners of the start and end shapes. The rest of the style is taken from the
	 * start shape if it has a corner radius in the frame, otherwise from the end shape.
	 *
	 * @param startShape The initial shape to animate from.
	 * @param endShape The final shape to animate to.
	 * @param frame The initial frame to animate from.
	 * @param combiner The combiner to combine the shape's corners to provide the animation value
	 * @return The interpolated shape based on the provided parameters.
	 */
	public static ShapeAppearanceModel interpolateStyle(
			ShapeAppearanceModel startShape,
			ShapeAppearanceModel endShape,
			RectF frame,
			ShapeUtils.ValueCombiner combiner) {

		// Non-corner style comes from the start shape only if any of its corners measures nonzero
		// in the frame.
		ShapeAppearanceModel baseShape = hasCornerRadius(startShape, frame) ? startShape : endShape;

		return baseShape
				.toBuilder()
				.setTopLeftCornerSize(
						combiner.combine(startShape.getTopLeftCornerSize(), endShape.getTopLeftCornerSize()))
				.setTopRightCornerSize(
						combiner.combine(startShape.getTopRightCornerSize(), endShape.getTopRightCornerSize()))
				.setBottomRightCornerSize(
						combiner.combine(startShape.getBottomRightCornerSize(), endShape.getBottomRightCornerSize()))
				.setBottomLeftCornerSize(
						combiner.combine(
								startShape.getBottomLeftCornerSize(), endShape.getBottomLeftCornerSize()))
				.build();
	}

	public static ShapeAppearanceModel withClip(ShapeAppearanceModel shape, RectF frame) {
		return shape.withTransformedCornerSizes(new RectFHeightScaler(frame));
	}

	public static boolean hasCornerRadius(ShapeAppearanceModel shapeAppearance, RectF frame) {
		return shapeAppearance.getTopLeftCornerSize().getCornerSize(frame) != 0
				|| shapeAppearance.getTopRightCornerSize().getCornerSize(frame) != 0
				|| shapeAppearance.getBottomLeftCornerSize().getCornerSize(frame) != 0
				|| shapeAppearance.getBottomRightCornerSize().getCornerSize(frame) != 0;
	}

	/** Saves a canvas layer over the given area with the given alpha. */
	public static int saveLayerWithAlpha(Canvas canvas, Rect area, int alpha) {
		RectF rectF = scratchRect;
		rectF.set(area);
		// The RectF-only saveLayerAlpha overload needs API 21; older versions use the explicit
		// flags variant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return canvas.saveLayerAlpha(rectF, alpha);
		} else {
			return canvas.saveLayerAlpha(rectF.left, rectF.top, rectF.right, rectF.bottom, alpha, Canvas.ALL_SAVE_FLAG);
		}
	}

	/** Draws content scaled and translated to a destination to a canvas. */
	public static void drawScaledLayer(
			Canvas canvas,
			Rect contentBounds,
			float translationX,
			float translationY,
			float scale,
			int alpha,
			CanvasDrawer drawer) {
		// Fully transparent content is skipped entirely.
		if (alpha <= 0) {
			return;
		}

		// Restoring to this count also pops the alpha layer saved below, so one restore balances
		// both saves.
		int saveCount = canvas.save();

		canvas.translate(translationX, translationY);
		canvas.scale(scale, scale);

		// An offscreen layer is only needed for partial transparency.
		if (alpha < 255) {
			saveLayerWithAlpha(canvas, contentBounds, alpha);
		}

		drawer.draw(canvas);

		canvas.restoreToCount(saveCount);
	}

	@NonNull
	public static <T> T firstNonNull(@Nullable T a, @NonNull T b) {
		return a != null ? a : b;
	}
}
