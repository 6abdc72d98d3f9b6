/*
 * Paints soft shadows whose gradients fade a single shadow color from alpha 0x44 through 0x14 to
 * zero. drawBottomShadow fills a rectangle with a vertical linear gradient. drawCornerShadow fills
 * a pie slice with a radial gradient and, for outer corners, clips out the original slice. Both
 * concatenate the given matrix inside a canvas save and restore, and both change the caller's
 * bounds. The gradient color and stop arrays are static and are rewritten on each draw, so all
 * instances share them.
 */
package cz.mivonex.memo;

import androidx.core.graphics.ColorUtils;
import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowPainter {

	public static final int SHIFT_LOW = 0x00;
	public static final int SHIFT_MID = 0x14;
	public static final int SHIFT_HIGH = 0x44;

	/**
	 * Shared scratch arrays: the color slots and the middle radial stops are overwritten on every
	 * draw call.
	 */
	public static final int[] linearColors = new int[3];
	public static final float[] linearStops = {0f, .5f, 1f};

	public static final int[] radialColors = new int[4];
	public static final float[] radialStops = {0f, 0f, .5f, 1f};

	public final Path clipPath = new Path();
	public Paint clearPaint = new Paint();
	@NonNull public final Paint solidPaint;
	@NonNull public final Paint radialPaint;
	@NonNull public final Paint linearPaint;

	@NonNull
	public Paint getSolidPaint() {
		return solidPaint;
	}

	public int highColor;
	public int midColor;
	public int lowColor;

	public ShadowPainter() {
		this(Color.BLACK);
	}

	public ShadowPainter(int shadowColor) {
		solidPaint = new Paint();
		setColors(shadowColor);

		// The clear paint is fully transparent, and the linear paint copies the radial paint's
		// dither flag and fill style.
		clearPaint.setColor(0);

		radialPaint = new Paint(Paint.DITHER_FLAG);
		radialPaint.setStyle(Paint.Style.FILL);

		linearPaint = new Paint(radialPaint);
	}

	public void drawBottomShadow(
			@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds, int verticalOffset) {
		// Extends the bounds downward by the offset and then shifts them up by it, so the bottom
		// edge stays put and the top moves up; for example, top 10, bottom 20 and offset 4 become
		// top 6, bottom 20.
		bounds.bottom += verticalOffset;
		bounds.offset(0, -verticalOffset);

		// The gradient runs from fully transparent at the top to the strongest alpha at the
		// bottom.
		linearColors[0] = lowColor;
		linearColors[1] = midColor;
		linearColors[2] = highColor;
		linearPaint.setShader(new LinearGradient(
				bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP));
		canvas.save();
		canvas.concat(matrix);
		canvas.drawRect(bounds, linearPaint);
		canvas.restore();
	}

	public void drawCornerShadow(@NonNull Canvas canvas, @Nullable Matrix matrix, @NonNull RectF bounds,
								 int maxShadowSize, float startAngle, float sweepAngle) {
		// A negative sweep selects the inside-corner case, where the ring goes from low to high
		// alpha outward and no clipping is done.
		final boolean drawInsideCorner = (sweepAngle < 0.0f);
		final Path path = clipPath;

		if (drawInsideCorner) {
			radialColors[0] = 0;
			radialColors[1] = lowColor;
			radialColors[2] = midColor;
			radialColors[3] = highColor;
		} else {
			// For an outer corner, the pie slice of the original bounds is kept as a path, then
			// the bounds grow by maxShadowSize on every side so the shadow ring surrounds that
			// slice.
			path.rewind();
			path.moveTo(bounds.centerX(), bounds.centerY());
			path.arcTo(bounds, startAngle, sweepAngle);
			path.close();

			bounds.inset(-maxShadowSize, -maxShadowSize);
			radialColors[0] = 0;
			radialColors[1] = highColor;
			radialColors[2] = midColor;
			radialColors[3] = lowColor;
		}

		// The radius comes from the possibly enlarged bounds; empty or inverted bounds draw
		// nothing.
		final float radius = bounds.width() / 2f;
		if (radius <= 0f)
			return;

		// The shadow band takes the outer maxShadowSize of the radius, with the mid color halfway
		// through it; radius 20 and shadow size 5 give stops 0, 0.75, 0.875 and 1.
		final float stop0 = 1f - maxShadowSize / radius;
		radialStops[1] = stop0;
		radialStops[2] = stop0 + (1f - stop0) / 2f;

		radialPaint.setShader(new RadialGradient(
				bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP));

		canvas.save();
		canvas.concat(matrix);
		if (!drawInsideCorner) {
			// Outer corners clip away the original slice, so the radial fill lands only in the
			// ring around it.
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawPath(path, clearPaint);
		}
		canvas.drawArc(bounds, startAngle, sweepAngle, true, radialPaint);
		canvas.restore();
	}

	/**
	 * The same color at three fixed alphas; the solid paint uses the strongest one.
	 */
	public void setColors(int shadowColor) {
		highColor = ColorUtils.setAlphaComponent(shadowColor, SHIFT_HIGH);
		midColor = ColorUtils.setAlphaComponent(shadowColor, SHIFT_MID);
		lowColor = ColorUtils.setAlphaComponent(shadowColor, SHIFT_LOW);
		solidPaint.setColor(highColor);
	}
}
