/*
 * Draws a dial gauge from a Gauge's settings and the inherited labelConfig values. drawTickAxis
 * reserves a label band at the bottom, sizes the dial from what remains, fills in unset range,
 * step and target from the data, then draws minor ticks, labelled major ticks, one needle per
 * pointer and the labels and text last. Every angle comes from computeAngle's linear mapping of a
 * value onto the gauge's angle range, so ticks and needles line up. The inherited centerX and
 * centerY use Integer.MAX_VALUE as "unset"; once assigned here they keep their value for later
 * draws.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Dial renderer drawing tick marks, value labels and needles.
 */
public class TickAxisRenderer extends AbstractMarkerLabel {

    public static final int DEFAULT_CATEGORY_COUNT = 10;
    /**
     * Same Gauge given to the superclass; read on every draw for paint settings, range, tick
     * spacing and pointer styles.
     */
    public Gauge axis;

    public TickAxisRenderer(ValueSeries seriesIndex, Gauge axis) {
        super(seriesIndex, axis);
        this.axis = axis;
    }

    @Override
    public void drawTickAxis(Canvas canvas, int startX, int startY, int contentWidth, int contentHeight, Paint paint) {
        paint.setAntiAlias(axis.isAntiAlias());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(axis.getTextSize());

        // The label offset is computed against one fifth of the content height.
        final int availableHeight = contentHeight / 5;
        int requiredHeight = computeLabelOffset(axis, availableHeight, 0.0f);

        int endX = startX + contentWidth;

        int labelCount = labelConfig.getItemCount();
        String[] labels = new String[labelCount];
        for (int i = 0; i < labelCount; i++) {
            labels[i] = labelConfig.getCategory(i);
        }

        // With labels enabled, the height the labels actually used replaces the computed offset;
        // the final drawLabels call passes false instead of true.
        if (axis.hasLabels()) {
            requiredHeight = drawLabels(canvas, axis, labels, startX, endX, startY, contentWidth,
                    contentHeight, requiredHeight, paint, true);
        }

        // The dial's area stops above the label band.
        int endY = startY + contentHeight - requiredHeight;

        drawScale(axis, canvas, startX, startY, contentWidth, contentHeight, paint, false, 0);

        double centerInnerRadius, centerOuterRadius;
        // 35% of the shorter side, times the gauge scale; e.g. 400 wide and 280 high after labels
        // at scale 1 gives radius 98, inner radius 88.2 and outer radius 107.8.
        final int radius = (int) (Math.min(Math.abs(endX - startX), Math.abs(endY - startY)) * 0.35
                * axis.getScale());
        if (centerX == Integer.MAX_VALUE) {
            centerX = (startX + endX) / 2;
        }
        if (centerY == Integer.MAX_VALUE) {
            centerY = (endY + startY) / 2;
        }
        centerInnerRadius = radius * 0.9f;
        centerOuterRadius = radius * 1.1f;

        double minValue = axis.getMinValue();
        double maxValue = axis.getMaxValue();
        double arcAngle = axis.getArcAngle();
        double needleLength = axis.getNeedleLength();
        // An unset bound is widened to include every pointer value, starting from whatever
        // getMinValue or getMaxValue returns.
        if (!axis.hasMinValue() || !axis.hasMaxValue()) {
            int pointerCount = axis.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                double pointerValue = labelConfig.getValue(i);
                if (!axis.hasMinValue()) {
                    minValue = Math.min(minValue, pointerValue);
                }
                if (!axis.hasMaxValue()) {
                    maxValue = Math.max(maxValue, pointerValue);
                }
            }
        }
        // A zero-width range is spread around the value, e.g. 10 becomes 5..15.
        if (minValue == maxValue) {
            minValue *= 0.5;
            maxValue *= 1.5;
        }
        paint.setColor(axis.getColor());

        double step = axis.getStep();
        double target = axis.getTarget();
        // Double.MAX_VALUE marks an unset spacing: minor step defaults to a thirtieth and major
        // spacing to a tenth of the range, e.g. 0..100 gives minor ticks every 3.33 and 11
        // labelled ticks at 0, 10, ..., 100.
        if (step == Double.MAX_VALUE) {
            step = (maxValue - minValue) / 30.0;
        }
        if (target == Double.MAX_VALUE) {
            target = (maxValue - minValue) / 10.0;
        }

        // Minor ticks span from the radius outwards, labelled major ticks from the inner radius outwards
        drawTicks(canvas, minValue, maxValue, arcAngle, needleLength, centerX, centerY,
                centerOuterRadius, radius, step, paint, false);

        drawTicks(canvas, minValue, maxValue, arcAngle, needleLength, centerX, centerY,
                centerOuterRadius, centerInnerRadius, target, paint, true);

        // Draw the pointers
        int pointerCount = axis.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            double pointerValue = labelConfig.getValue(i);
            // Uses the same angle mapping as the ticks, so a needle points at the tick of its
            // value.
            double pointerAngle = computeAngle(pointerValue, arcAngle,
                    needleLength, minValue, maxValue);
            paint.setColor(axis.getPointerStyle(i).getColor());
            boolean sharp = axis.getPointer(i) == Gauge.PointerType.ARROW;
            // Needles are drawn with the inner radius as their length, so they reach the inner end
            // of the major ticks.
            drawNeedle(canvas, pointerAngle, centerX, centerY, centerInnerRadius, sharp, paint);
        }

        drawLabels(canvas, axis, labels, startX, endX, startY, contentWidth, contentHeight,
                requiredHeight, paint, false);

        drawText(canvas, startX, startY, contentWidth, paint);
    }

    /**
     * Interpolates linearly in degrees, then converts to radians; e.g. range 0..100 onto 0..270
     * maps 50 to 135 degrees, about 2.356 rad.
     */
    private double computeAngle(final double value, final double start, final double end,
            final double minValue, final double maxValue) {
        double angle = start + (value - minValue) * (end - start)
                / (maxValue - minValue);
        return Math.toRadians(angle);
    }

    private void drawTicks(Canvas canvas, double minValue, double maxValue, double arcAngle,
            double needleLength, int centerX, int centerY, double centerOuterRadius,
            double centerInnerRadius, double step, Paint paint, boolean drawLabels) {
        int x1, x2, y1, y2;
        double value = minValue;
        // Walks from the minimum up to and including the maximum; the step must be positive for
        // the loop to end.
        while (value <= maxValue) {
            double a = computeAngle(value, arcAngle, needleLength, minValue, maxValue);
            // Sine drives x and cosine drives y, so angle 0 points straight down on the canvas and
            // 90 degrees points right.
            final double as3 = Math.sin(a);
            final double as2 = Math.cos(a);
            x1 = Math.round(centerX + (float) (centerInnerRadius * as3));
            y1 = Math.round(centerY + (float) (centerInnerRadius * as2));
            x2 = Math.round(centerX + (float) (centerOuterRadius * as3));
            y2 = Math.round(centerY + (float) (centerOuterRadius * as2));
            canvas.drawLine(x1, y1, x2, y2, paint);

            if (drawLabels) {
                paint.setTextAlign(Paint.Align.LEFT);
                // Ticks whose outer end lies to the right are right-aligned at the inner point, so
                // the label text sits inside the dial.
                if (x1 <= x2) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                }
                String s = "" + value;
                long lv = Math.round(value);
                long dv = (long) value;
                // The truncated integer is printed when rounding and truncation agree: 20.0 prints
                // "20", while 3.7 prints "3.7".
                if (lv == dv) {
                    s = "" + dv;
                }
                canvas.drawText(s, x1, y1, paint);
            }
            value += step;
        }
    }

    /**
     * Draws the given pointer.
     *
     * @param canvas Canvas
     * @param angle Pointer angle in rad
     * @param centerX Coordinate of the center
     * @param centerY Coordinate of the center
     * @param length Pointer length
     * @param sharp True for a sharp arrow, false for an ordinary needle
     * @param paint Paint object
     */
    private void drawNeedle(final Canvas canvas, final double angle, final int centerX,
            final int centerY, final double length, boolean sharp, final Paint paint) {
        // The perpendicular to the needle, 10 pixels each way, gives the 20-pixel-wide base of the
        // triangle.
        double normalAngle = angle - Math.toRadians(90.0);
        int halfWidthX = (int) (Math.sin(normalAngle) * 10.0);
        int halfWidthY = (int) (Math.cos(normalAngle) * 10.0);
        int tipX = (int) (Math.sin(angle) * length) + centerX;
        int tipY = (int) (Math.cos(angle) * length) + centerY;

        float[] pointerPath;
        if (sharp) {
            // An arrow is a triangle whose base sits at 85% of the length, plus a 5-pixel line
            // from the center to the tip; the previous stroke width is restored afterwards.
            double baseLength = 0.85 * length;
            int baseX = (int) (baseLength * Math.sin(angle)) + centerX;
            int baseY = (int) (baseLength * Math.cos(angle)) + centerY;
            pointerPath = new float[] { baseX - halfWidthX, baseY - halfWidthY, tipX, tipY,
                    baseX + halfWidthX, baseY + halfWidthY };

            final float strokeWidth = paint.getStrokeWidth();
            paint.setStrokeWidth(5f);
            canvas.drawLine(centerX, centerY, tipX, tipY, paint);
            paint.setStrokeWidth(strokeWidth);
        }
        else {
            // A plain needle is one triangle from a base across the center to the tip.
            pointerPath = new float[] { centerX - halfWidthX, centerY - halfWidthY, tipX, tipY,
                    centerX + halfWidthX, centerY + halfWidthY };
        }
        drawPolygon(canvas, pointerPath, paint, true);
    }
}
