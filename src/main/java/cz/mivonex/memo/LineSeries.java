/*
 * Draws a chart series as a polyline over a flat list of alternating x and y screen coordinates,
 * painting any configured fill areas first. Each fill works on a copy of the points, which may be
 * limited to a point range. The bounded fill types clip that copy to one side of a level, and
 * every fill is closed down to its level and painted before the stroked line goes on top.
 * createPoints turns the same flat list into hit rectangles, and the point style drawn in the
 * legend comes from the context constructor or from setup.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A line series.
 */
public class LineSeries extends cz.mivonex.memo.ZoomableCanvas {
    public static final String TYPE = "Line";

    /**
     * Logical width of legend
     */
    public static final int LEGEND_WIDTH = 30;

    /**
     * Stays null after the no-argument constructor until setup runs, and drawLegend dereferences
     * it for any shape other than POINT.
     */
    public PointStyle pointStyle;

    @Override
    public void draw(Canvas canvas, Paint paint, List<Float> points,
                        Mark mark, float basePoint, int width, int height)
    {
        LineSeriesData lineData = (LineSeriesData) mark;
        // Restored at the end so the shared paint keeps the caller's stroke width; color and style
        // are left as last set.
        float oldStroke = paint.getStrokeWidth(); // save for later
        paint.setStrokeWidth(lineData.getLineWidth());
        // draw fill
        List<LineSeriesData.Fill> fills = lineData.getFills();
        for (LineSeriesData.Fill fill : fills) {
            if(fill.getType() == LineSeriesData.Fill.FillType.NONE) continue; // nothing
            paint.setColor(fill.getColor());
            List<Float> pointsLeft = new ArrayList<>();
            // The range holds point indices, so they are doubled into flat offsets; range {2, 5}
            // copies values 4 to 9, which are points 2, 3 and 4.
            int[] range = fill.getRange();
            if (range == null) // range equals item range
                pointsLeft.addAll(points);
            else // sublist selection
                pointsLeft.addAll(points.subList(range[0] * 2, range[1] * 2));
            float minimum;
            // Picks the y level the fill closes against: the base point for the bounded types, the
            // canvas height for BELOW and zero for ABOVE.
            switch (fill.getType()) {
                case BOUNDS_ALL:
                case BOUNDS_ABOVE:
                case BOUNDS_BELOW:
                    minimum = basePoint;
                    break;
                case BELOW:
                    minimum = canvas.getHeight();
                    break;
                case ABOVE:
                    minimum = 0F;
                    break;
                default:
                    throw new RuntimeException("You have added a new type of filling but have not implemented.");
            }
            // Keeps only the stretch of the line with y strictly below the level for BOUNDS_ABOVE,
            // or strictly above it for BOUNDS_BELOW, and adds interpolated points where a segment
            // crosses the level.
            if (fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_ABOVE ||
                    fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_BELOW) {
                // clear points under/above line
                List<Float> newPoints = new ArrayList<>();
                // Once set, each following point is copied until a crossing toward the excluded
                // side clears it.
                boolean lastPointInFillCrossedLevel = false; // entered over/under level or first point is over/under level
                if ((fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_ABOVE && pointsLeft.get(1) < minimum) ||
                        (fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_BELOW && pointsLeft.get(1) > minimum)) {
                    newPoints.add(pointsLeft.get(0));
                    newPoints.add(pointsLeft.get(1));
                    lastPointInFillCrossedLevel = true;
                }
                // i walks the y values from the second point on, so i - 3 and i - 1 are the x
                // values of the previous and current points.
                for (int i = 3; i < pointsLeft.size(); i += 2) {
                    float y1 = pointsLeft.get(i - 2);
                    float y2 = pointsLeft.get(i);
                    // Only strict crossings count; a point lying exactly on the level is copied
                    // only while the flag is set.
                    if ((y1 < minimum && y2 > minimum) || (y1 > minimum && y2 < minimum)) {
                        // point crossed level
                        float x1 = pointsLeft.get(i - 3);
                        float x2 = pointsLeft.get(i - 1);
                        // Linear interpolation of the crossing x: for BOUNDS_ABOVE with level 100
                        // and points (0, 120) and (10, 80), x = 0 + 10 * (100 - 120) / (80 - 120)
                        // = 5, so (5, 100) is added and then (10, 80).
                        newPoints.add(x1 + (x2 - x1) * (minimum - y1) / (y2 - y1));
                        newPoints.add(minimum);
                        if ((fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_ABOVE && y2 > minimum) ||
                                (fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_BELOW && y2 < minimum)) {
                            // till level, because next point is again under/above level
                            i += 2; // skip next point
                            lastPointInFillCrossedLevel = false; // be sure that next point won't be copied
                            continue;
                        }
                        newPoints.add(x2);
                        newPoints.add(y2);
                        lastPointInFillCrossedLevel = true;
                    } else if (lastPointInFillCrossedLevel || /* point inside under/above level */
                            (fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_ABOVE && y2 < minimum) ||
                            (fill.getType() == LineSeriesData.Fill.FillType.BOUNDS_BELOW && y2 > minimum)) {
                        newPoints.add(pointsLeft.get(i - 1));
                        newPoints.add(y2);
                    }
                }
                pointsLeft.clear();
                pointsLeft.addAll(newPoints);
                if (pointsLeft.isEmpty()) continue; // nothing on the filled side of the level
            }
            // Appends (last x, level) and (first x + 1, level) so the path runs down to the level
            // and back; for the unbounded types the list must hold at least one point here.
            int endOfLinePoints = pointsLeft.size();
            /*
             * Fill under series in a shape that looks like a trapezoid
             * because we want fill down to base level line
             * */
            pointsLeft.set(0, pointsLeft.get(0) + 1F);
            pointsLeft.add(pointsLeft.get(endOfLinePoints - 2));
            pointsLeft.add(minimum);
            pointsLeft.add(pointsLeft.get(0));
            pointsLeft.add(pointsLeft.get(endOfLinePoints + 1));
            // guarantees that all point in fill are not negative
            for (int i = 0; i < endOfLinePoints + 4; i += 2) {
                if (pointsLeft.get(i + 1) < 0F)
                    pointsLeft.set(i + 1, 0F);
            }
            paint.setStyle(Paint.Style.FILL);
            drawPath(canvas, pointsLeft, paint, true);
        }

        paint.setColor(mark.getColor());
        paint.setStyle(Paint.Style.STROKE);
        drawPath(canvas, points, paint, false);
        paint.setStrokeWidth(oldStroke);
    }

    @Override
    public void setup(ChartContext chartContext, DataAdapter data) {
        super.setup(chartContext, data);
        // Builds a fresh point style from the given context and data, replacing any earlier one.
        pointStyle = new PointStyle(chartContext, data);
    }

    public LineSeries(ChartContext context, DataAdapter data) {
        super(context, data);
        pointStyle = new PointStyle(context, data);
    }

    public LineSeries() {
        super();
    }

    @Override
    public ChartPoint[] createPoints(List<Float> points, List<Double> values, float baseValue, int width, int height) {
        // values is indexed with the same flat offsets as points, so point k takes the values at
        // 2k and 2k + 1.
        ChartPoint[] chartPoints = new ChartPoint[points.size() / 2];
        for (int i = 0; i < points.size(); i += 2) {
            final int pointRadius = ItemListFragment.getPointRadius();
            // With radius 3, point (50, 40) gets the rectangle from (47, 37) to (53, 43).
            chartPoints[i / 2] = new ChartPoint(new RectF(points.get(i) - pointRadius, points.get(i + 1) - pointRadius, points.get(i)
                    + pointRadius, points.get(i + 1) + pointRadius), values
                    .get(i), values.get(i + 1));
        }
        return chartPoints;
    }

    @Override
    public PointStyle getPointStyle() {
        return pointStyle;
    }

    @Override
    public void drawLegend(Canvas canvas, Mark mark, float x, float y,
                           int centerY, Paint paint) {
        // The legend line is always drawn; the point marker, shifted 5 to the right, is drawn only
        // when showsLegend allows it.
        canvas.drawLine(x, y, x + LEGEND_WIDTH, y, paint);
        if (showsLegend(mark)) {
            pointStyle.drawLegend(canvas, mark, x + 5, y, centerY, paint);
        }
    }

    @Override
    public boolean showsLegend(Mark mark) {
        // Returns false only for the POINT shape; like draw, it needs a LineSeriesData mark or the
        // cast throws.
        return ((LineSeriesData) mark).getShape() != Shape.POINT;
    }

    @Override
    public int getLegendWidth(int height) {
        return LEGEND_WIDTH;
    }

    @Override
    public String getTypeName() {
        return TYPE;
    }


}
