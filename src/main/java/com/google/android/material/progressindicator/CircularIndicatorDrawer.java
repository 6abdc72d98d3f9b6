/*
 * Draws a circular progress indicator onto a canvas whose origin has been moved to the indicator's
 * center. adjustCanvas must run first on each frame: it sets up the canvas and stores direction,
 * stroke width, cap radius and arc radius in public fields. fillTrack and fillIndicator then read
 * those fields. fillTrack paints the full ring, while fillIndicator paints one arc between two
 * fractions of a turn and, when the cap radius is positive, adds rounded ends through
 * drawRoundedEnd. The preferred width and height are both the indicator size plus the inset on
 * each side.
 */
package com.google.android.material.progressindicator;

import com.google.android.material.color.MaterialColors;
import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import androidx.annotation.ColorInt;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class CircularIndicatorDrawer extends DrawingDelegate<CircularProgressIndicatorSpec> {
  /**
   * Sign applied to every angle: 1 keeps positive angles and -1 mirrors the arcs the other way.
   * adjustCanvas resets it from the spec.
   */
  public int direction = 1;
  /**
   * Stroke width and cap radius scale with the show or hide fraction, so both are 0 when the
   * fraction is 0.
   */
  public float strokeWidth;
  public float capRadius;
  /**
   * Radius of the stroke's center line, not of its outer edge.
   */
  public float arcRadius;

  public CircularIndicatorDrawer(@NonNull CircularProgressIndicatorSpec spec) {
    super(spec);
  }

  @Override
  public int getPreferredWidth() {
    return getSize();
  }

  @Override
  public int getPreferredHeight() {
    return getSize();
  }

  private int getSize() {
    // Example: size 40 and inset 4 give 48, used for both width and height.
    return ((CircularProgressIndicatorSpec) spec).indicatorSize
        + ((CircularProgressIndicatorSpec) spec).indicatorInset * 2;
  }

  @Override
  public void adjustCanvas(
      @NonNull Canvas canvas, @FloatRange(from = 0f, to = 1f) float fractionWithEffect) {
    final float boundsRadius = ((CircularProgressIndicatorSpec) spec).indicatorSize / 2.0F
        + ((CircularProgressIndicatorSpec) spec).indicatorInset;
    // The origin moves to the center of the square, and the -90 rotation makes angle 0 point
    // straight up, so fraction 0 starts at the top.
    canvas.translate(boundsRadius, boundsRadius);
    canvas.rotate(-90);
    canvas.clipRect(
        -boundsRadius, -boundsRadius, boundsRadius, boundsRadius);

    direction = ((CircularProgressIndicatorSpec) spec).indicatorDirection == 0 ? 1 : -1;

    strokeWidth = ((CircularProgressIndicatorSpec) spec).trackThickness * fractionWithEffect;
    capRadius = ((CircularProgressIndicatorSpec) spec).trackCornerRadius * fractionWithEffect;

    // Subtracting the thickness keeps the whole stroke inside the indicator size: size 40 and
    // thickness 4 give 18, so the stroke covers radii 16 to 20.
    this.arcRadius = (((CircularProgressIndicatorSpec) spec).indicatorSize - ((CircularProgressIndicatorSpec) spec).trackThickness)
        / 2F;
    // When showing with behavior 2 or hiding with behavior 1, the center line moves outward by
    // half the missing thickness. With the numbers above it sits at 20 at fraction 0, so the thin
    // stroke hugs the outer edge and thickens inward as the fraction grows.
    if ((drawable.isShowing()
        && ((CircularProgressIndicatorSpec) spec).showAnimationBehavior == 2)
        || (drawable.isHiding()
            && ((CircularProgressIndicatorSpec) spec).hideAnimationBehavior == 1)) {
      arcRadius += ((CircularProgressIndicatorSpec) spec).trackThickness * (1 - fractionWithEffect) / 2F;
    } else if ((drawable.isShowing()
        && ((CircularProgressIndicatorSpec) spec).showAnimationBehavior == 1)
        || (drawable.isHiding()
            && ((CircularProgressIndicatorSpec) spec).hideAnimationBehavior == 2)) {
      // The mirror case moves the center line inward, to 16 at fraction 0, so the stroke grows
      // outward from the inner edge. Other combinations leave the radius at 18.
      arcRadius -= ((CircularProgressIndicatorSpec) spec).trackThickness * (1 - fractionWithEffect) / 2F;
    }
  }

  @Override
  public void fillIndicator(
      @NonNull Canvas canvas,
      @NonNull Paint paint,
      @FloatRange(from = 0, to = 1) float startFraction,
      @FloatRange(from = 0, to = 1) float endFraction,
      @ColorInt int color) {
    // Equal fractions give no arc, so nothing is drawn; 0 to 1 are not equal and yield a full
    // circle.
    if (startFraction == endFraction) {
      return;
    }

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);

    // Fractions map to degrees from the top. If the end comes before the start, the arc wraps past
    // 0: start 0.8 and end 0.2 give a start of 288 and a sweep of (0.2 + 1 - 0.8) * 360 = 144.
    float arcStart = startFraction * 360F * direction;
    float arcSweep;
    if (endFraction >= startFraction) {
      arcSweep = (endFraction - startFraction) * 360F * direction;
    } else {
      arcSweep = (endFraction + 1F - startFraction) * 360F * direction;
    }

    canvas.drawArc(new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius), arcStart, arcSweep,
        false, paint);

    // Caps are skipped for a full ring, which has no ends. They are filled shapes, so the paint is
    // left in FILL style; fillTrack and the next fillIndicator call set STROKE again.
    if (capRadius > 0 && Math.abs(arcSweep) < 360F) {
      paint.setStyle(Paint.Style.FILL);
      RectF arcRectF = new RectF(-capRadius, -capRadius, capRadius, capRadius);

      // Draw the start cap.
      drawRoundedEnd(canvas, paint, strokeWidth, capRadius, arcStart, true, arcRectF);
      // Draw the end cap.
      drawRoundedEnd(canvas, paint, strokeWidth, capRadius,
          arcStart + arcSweep, false, arcRectF);
    }
  }

  @Override
  public void fillTrack(@NonNull Canvas canvas, @NonNull Paint paint) {
    // The track color's alpha is combined with the drawable's alpha, so fading the drawable also
    // fades the track.
    final int color = MaterialColors.compositeARGBWithAlpha(((CircularProgressIndicatorSpec) spec).trackColor, drawable.getAlpha());
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);
    canvas.drawArc(
        new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius),
        0,
        360F,
        false,
        paint);
  }

  /**
   * Draws one rounded end as a rectangle plus two quarter discs of radius arcCapRadius, lying
   * beyond the arc end by up to arcCapRadius. The canvas is rotated so the end lies on the
   * positive x axis. xDirection and direction decide whether the cap goes to negative or positive
   * y, which is backward from the start or forward past the end. The rectangle spans the stroke
   * width less one cap radius on each side, and the discs fill those corners. roundCap is centered
   * on the origin and placed by the translations.
   */
  private void drawRoundedEnd(
          Canvas canvas,
          Paint paint,
          float strokeWidth,
          float arcCapRadius,
          float angle,
          boolean isStart,
          RectF roundCap) {
    final float xDirection = isStart ? -1 : 1;
    // save and restore keep this rotation and these translations from leaking into the second cap
    // call or into later drawing.
    canvas.save();
    canvas.rotate(angle);
    canvas.drawRect(
        /* left= */ arcRadius - strokeWidth / 2F + arcCapRadius,
        /* top= */ Math.min(0, direction * xDirection * arcCapRadius),
        /* right= */ arcRadius + strokeWidth / 2F - arcCapRadius,
        /* bottom= */ Math.max(0, direction * xDirection * arcCapRadius),
        paint);
    // Translate canvas along x to the first corner circle of the cap.
    canvas.translate(arcRadius - strokeWidth / 2F + arcCapRadius, 0F);
    // The sweep sign matches the rectangle's side: for a start cap with direction 1 it runs from
    // 180 to 270 degrees, the quadrant at negative y.
    canvas.drawArc(
        /*oval=*/ roundCap,
        /*startAngle=*/ 180F,
        /*sweepAngle=*/ -xDirection * 90F * direction,
        /*useCenter=*/ true,
        paint);
    // Translate the canvas along x to the other corner circle of the cap.
    canvas.translate(strokeWidth - arcCapRadius * 2F, 0F);
    canvas.drawArc(
        /*oval=*/ roundCap,
        /*startAngle=*/ 0F,
        /*sweepAngle=*/ xDirection * 90F * direction,
        /*useCenter=*/ true,
        paint);
    canvas.restore();
  }
}
