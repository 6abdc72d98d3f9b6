/*
 * Places and draws ticks for a chart axis whose values are millisecond timestamps. With rounded
 * labels, computeTicks steps from a stored anchor in halvings or doublings of a day; otherwise it
 * takes x-values of the first series, or defers to the parent class when there is none.
 * drawTimeLabels formats all ticks with one DateFormat, draws marks, labels and grid lines, then
 * the axis. The anchor is set on the first rounded call and kept, so later ranges share its
 * alignment.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeAxis extends AxisChart {

    public static final long DAY = 86400000L;

    public final static String TYPE = "Time";

    /** Anchor timestamp for a hand-made day separation of axis titles. */
    public Double anchorTime;

    /**
     * A SimpleDateFormat pattern; when null or invalid, a format chosen by span is used.
     */
    public String dateFormat;

    public TimeAxis() {
        super();
    }

    public TimeAxis(ChartDataset dataset, ChartRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    public List<Double> computeTicks(double min, double max, int maxLabels) {
        List<Double> ret = new ArrayList<>();
        if (renderer.isRoundedLabels()) {
            if (anchorTime == null) {
                // Rounds min down to a UTC day boundary, adds one day, then adds
                // getTimezoneOffset, which is UTC minus local time in minutes, so the anchor lands
                // on a local midnight.
                double startTime = min - (min % DAY) + DAY +
                        new Date(Math.round(min)).getTimezoneOffset() * 60 * 1000;
                anchorTime = startTime;
            }
            if (maxLabels > 25) {
                maxLabels = 25;
            }
            double interval = (max - min) / maxLabels;
            // An empty or reversed range yields no ticks.
            if (interval <= 0) {
                return ret;
            }
            double lastX;
            // The step halves from one day until it is no larger than twice the interval; a 5-hour
            // interval goes 24, 12, then 6 hours.
            if (interval <= DAY) {
                double per = DAY;
                while (interval < per / 2) {
                    per /= 2;
                }
                // The smallest value at or above min that lies a whole number of steps from the
                // anchor, whether the anchor is before or after min.
                lastX = anchorTime - Math.floor((anchorTime - min) / per) * per;
                double x = lastX;
                int i = 0;
                while (x < max && i <= maxLabels) {
                    ret.add(x);
                    x += per;
                    i++;
                }
            } else {
                // Beyond a day the step doubles from two days until it covers the interval; a
                // 5-day interval goes 2, 4, then 8 days.
                double per = 2 * DAY;
                while (interval > per) {
                    per *= 2;
                }
                lastX = anchorTime - Math.floor((anchorTime - min) / per) * per;
                double x = lastX;
                int i = 0;
                while (x < max && i <= maxLabels) {
                    ret.add(x);
                    x += per;
                    i++;
                }
            }
        } else {
            if (dataset.getSeriesCount() > 0) {
                ChartSeries s = dataset.getSeries(0);
                // Counts first-series points inside the range and remembers the first; consecutive
                // indexes from it are then used, which expects sorted x-values, and a count of
                // zero adds nothing.
                int first = -1;
                int count = 0;
                int length = s.getItemCount();
                for (int i = 0; i < length; i++) {
                    if (min <= s.getX(i) && s.getX(i) <= max) {
                        count++;
                        if (first < 0) {
                            first = i;
                        }
                    }
                }
                if (count < maxLabels) {
                    for (int i = first; i < first + count; i++) {
                        ret.add(s.getX(i));
                    }
                } else {
                    // With too many points, indexes are sampled at spacing step, so 50 points for
                    // 10 labels give 0, 5, 10 and so on, keeping in-range ones up to maxLabels.
                    float step = (float) count / maxLabels;
                    count = 0;
                    for (int i = 0; i < length && count < maxLabels; i++) {
                        double x = s.getX(Math.round(i * step));
                        if (min <= x && x <= max) {
                            ret.add(x);
                            count++;
                        }
                    }
                }
            } else {
                ret = super.computeTicks(min, max, maxLabels);
            }
        }
        return ret;
    }

    @Override
    public String getTypeName() {
        return TYPE;
    }

    /**
     * Draws the axis scale with time.
     */
    @Override
    public void drawTimeLabels(List<Double> ticks, Double[] value, Canvas canvas, Paint paint, int left, int top,
            int bottom, double xScale, double bestStart, double bestEnd) {
        int n = ticks.size();
        if (n > 0) {
            boolean markTicks = renderer.isShowLabels();
            boolean markGrid = renderer.isShowGrid();
            // One format serves every tick, chosen from the first and last tick.
            DateFormat df = createDateFormat(ticks.get(0), ticks.get(n - 1));
            for (int i = 0; i < n; i++) {
                long t = Math.round(ticks.get(i));
                float x = (float) (left + ((double) t - bestStart) * xScale);
                if (markTicks) {
                    paint.setColor(renderer.getLabelsColor());
                    // The mark extends a third of the label text size below the bottom edge, with
                    // the label drawn beneath it.
                    canvas.drawLine(x, bottom, x, bottom + renderer.getLabelsTextSize() / 3f, paint);
                    drawLabel(canvas, df.format(new Date(t)), x,
                            bottom + renderer.getLabelsTextSize() * 4f / 3f + renderer.getLabelsPadding(), paint,
                            renderer.getLabelsAngle());
                }
                if (markGrid) {
                    paint.setColor(renderer.getGridColor());
                    canvas.drawLine(x, bottom, x, top, paint);
                }
            }
        }
        // The axis itself is drawn even when there are no ticks.
        drawAxis(value, canvas, paint, true, left, top, bottom, xScale, bestStart, bestEnd);
    }

    private DateFormat createDateFormat(double min, double max) {
        DateFormat ret = null;
        if (dateFormat != null) {
            // An invalid pattern makes SimpleDateFormat throw, and the default below is used
            // instead.
            try {
                ret = new SimpleDateFormat(dateFormat);
            } catch (Exception e) {
                // use default
            }
        }
        if (ret == null) {
            ret = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
            // Spans over one and under five days get short date and time, spans under a day get
            // time only, and others, exactly one day included, a medium date; a 3-day span gets
            // date and time.
            double length = max - min;
            if (length > DAY && length < 5 * DAY) {
                ret = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            } else if (length < DAY) {
                ret = SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);
            }
        }
        return ret;
    }

    public void setDateFormat(String format) {
        dateFormat = format;
    }

    public String getDateFormat() {
        return dateFormat;
    }

}
