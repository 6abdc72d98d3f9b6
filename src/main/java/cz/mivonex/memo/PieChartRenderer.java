/*
 * Draws a ring chart from a DataTable onto a Canvas, with legend, labels and title taken from the
 * inherited text style. drawPie works out the drawing area, then for each category draws its
 * values as arcs around a shared center and labels them. It then paints a background-colored disc
 * over the middle, and the next ring is drawn inside that disc. drawBar draws each marker as a
 * circle whose radius, centerRadius, drops by one per call; drawPie resets it to 7 before the
 * rings.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PieChartRenderer extends AbstractMarkerLabel {

    public int centerRadius;

    public DataTable dataSource;

    public PieChartRenderer(DataTable dataSource, GaugeBase stateProvider) {
        super(null, stateProvider);
        this.dataSource = dataSource;
    }

    @Override
    public int getItemWidth(int markLength) {
        // Fixed width of 10 that ignores markLength. drawBar's 10.0f offset puts each circle's
        // right edge at this width.
        return 10;
    }

    @Override
    public void drawBar(Canvas canvas, Mark marker, float left, float top, int markLength, Paint paint) {
        // After the reset to 7, successive markers get radius 6, 5, 4 and so on.
        centerRadius--;
        float textOffsetX = 10.0f;
        canvas.drawCircle(left + textOffsetX - centerRadius, top, centerRadius, paint);
    }

    @Override
    public void drawPie(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(textStyle.isAntialiasing());
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(textStyle.getLabelsTextSize());

        int labelHeight = height / 5;
        int labelCount = getLegendSize(textStyle, labelHeight, 0.0f);

        int right = x + width;

        int categoryCount = dataSource.size();
        String[] categories = new String[categoryCount];
        for (int i = 0; i < categoryCount; i++) {
            categories[i] = dataSource.getCategory(i);
        }

        if (this.textStyle.isShowLegend()) {
            // When the legend is shown, its returned size replaces labelCount, which then raises
            // the bottom of the pie area.
            labelCount = drawLegend(canvas, textStyle, categories, x, right, y, width, height, labelCount, paint, true);
        }

        int bottom = y + height - labelCount;

        int backgroundWidth = 0;
        drawBackground(textStyle, canvas, x, y, width, height, paint, false, backgroundWidth);

        centerRadius = 7;
        // The radius comes from the smaller side of the area above the legend. For example, a
        // 400x300 area at scale 1 gives (int)(300 * 0.35) = 105.
        int minSize = Math.min(Math.abs(right - x), Math.abs(bottom - y));
        double radiusScale = 0.35;
        int pieRadius = (int) (minSize * (radiusScale * textStyle.getScale()));
        // Per-ring shrink share. With 4 categories, each ring is minSize * 0.05 narrower, which is
        // 15 for a minSize of 300.
        double ringStep = 0.2 / categoryCount;

        // Integer.MAX_VALUE marks an unset center, which is then placed in the middle of the area.
        // A center already set is kept.
        if (centerX == Integer.MAX_VALUE) {
            centerX = (right + x) / 2;
        }
        if (centerY == Integer.MAX_VALUE) {
            centerY = (bottom + y) / 2;
        }
        float looseFactor = 0.9f;
        float strictFactor = 1.1f;
        float looseMargin = looseFactor * pieRadius;
        float strictMargin = strictFactor * pieRadius;

        List<RectF> occupiedRectangles = new ArrayList<>();

        int ring = 0;
        while (ring < categoryCount) {
            double total = 0.0;
            // The value count of this ring bounds both loops and sizes the label array.
            int startAngle = dataSource.getValueCount(ring);
            String[] sectionLabels = new String[startAngle];
            for (int i = 0; i < startAngle; i++) {
                total += dataSource.getValues(ring)[i];
                sectionLabels[i] = dataSource.getRow(ring)[i];
            }

            float sweepAngle = textStyle.getStartAngle();
            RectF bounds = new RectF(centerX - pieRadius, centerY - pieRadius, centerX + pieRadius, centerY + pieRadius);
            for (int i = 0; i < startAngle; i++) {
                // Colors come from series renderer i, so the same position in every ring shares a
                // color.
                paint.setColor(textStyle.getSeriesRenderer(i).getColor());
                // Each section spans its share of the ring total in degrees; for example, values
                // 1, 1, 2 give 90, 90 and 180. sweepAngle accumulates from the style's start
                // angle.
                float sectionAngle = (float) ((float) dataSource.getValues(ring)[i] / total * 360.0);
                canvas.drawArc(bounds, sweepAngle, sectionAngle, true, paint);

                String label = dataSource.getRow(ring)[i];
                GaugeBase textStyle = this.textStyle;
                drawLabel(canvas, label, textStyle, (List<RectF>) occupiedRectangles, centerX, centerY, looseMargin, strictMargin, sweepAngle, sectionAngle, x, right, textStyle.getLabelsColor(), paint, true, false);

                sweepAngle += sectionAngle;
            }

            // each ring is narrower by a fixed share of the chart size
            backgroundWidth = (int) (pieRadius - minSize * ringStep);
            // The loose label margin moves in by the same step less 2.
            looseMargin = (float) (looseMargin - (minSize * ringStep - 2.0));

            // With a background color of 0, the covering disc is painted white instead.
            if (textStyle.getBackgroundColor() != 0) {
                paint.setColor(textStyle.getBackgroundColor());
            } else {
                paint.setColor(Color.WHITE);
            }

            paint.setStyle(Paint.Style.FILL);
            // This full disc covers the middle of the ring just drawn. The next ring's radius is
            // one less than the disc, so it fits inside.
            canvas.drawArc(
                    new RectF(centerX - backgroundWidth, centerY - backgroundWidth,
                            centerX + backgroundWidth, centerY + backgroundWidth), 0, 360, true, paint);

            ring++;
            pieRadius = backgroundWidth - 1;
        }

        occupiedRectangles.clear();

        // categoryLabels
        drawLegend(canvas, textStyle, categories, x, right, y, width, height, labelCount, paint, false);
        drawTitle(canvas, x, y, width, paint);
    }
}
