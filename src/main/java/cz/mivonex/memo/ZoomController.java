/*
 * Zooms a chart by a fixed rate. For a ZoomableCanvas, each scale's ranges are resized around
 * their centre on the requested axes; for other charts, a text style scale is multiplied or
 * divided. Every apply call then tells registered listeners the direction and rate. Adding,
 * removing and notifying listeners all run synchronized on the controller, so another thread
 * cannot change the list during a notification.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;

/**
 * Add zoom functionality to graph objects
 * 
 */
public class ZoomController extends GraphBase {

    /**
     * Axis selectors for apply; AXIS_BOTH resizes X and Y together.
     */
    public static final int AXIS_BOTH = 0, AXIS_X = 1, AXIS_Y = 2;

    public float zoomRate;

    /**
     * Guarded by the controller's lock in every method that touches it.
     */
    public List<QuizCallback> listeners = new ArrayList<QuizCallback>();

    public boolean clippedX = false, clippedY = false;

    public boolean zoomIn;

    public ZoomController(Chart adapter, boolean zoomIn, float zoomRate) {
        super(adapter);
        this.zoomIn = zoomIn;
        setZoomRate(zoomRate);
    }

    private synchronized void notifyZoomChanged(ScaleSetting ss) {
        for (QuizCallback listener : listeners) {
            listener.onResult(ss);
        }
    }

    public synchronized void removeListener(QuizCallback listener) {
        listeners.remove(listener);
    }

    public void apply(int axis) {
        Chart chart = this.data;
        if (chart instanceof ZoomableCanvas) {
            int setCount = adapter.getScalesCount();
            for (int index = 0; index < setCount; index++) {
                double[] ranges = getValues(index);
                loadValues(ranges, index);
                double[] clip = adapter.getZoomLimits();
                // The centre and size come from ranges ordered X min, X max, Y min, Y max; the low
                // and high values rebuilt below equal those bounds.
                double xCenter = (ranges[0] + ranges[1]) / 2;
                double yCenter = (ranges[2] + ranges[3]) / 2;
                double width = ranges[1] - ranges[0];
                double height = ranges[3] - ranges[2];

                double xLowRange = xCenter - width / 2;
                double xHighRange = xCenter + width / 2;
                double yLowRange = yCenter - height / 2;
                double yHighRange = yCenter + height / 2;

                // Clip flags are taken from the first scale only and reused for the others, and
                // reaching or passing a zoom limit counts as clipped.
                if (index == 0) {
                    clippedX = clip != null && (xLowRange <= clip[0] || xHighRange >= clip[1]);
                    clippedY = clip != null && (yLowRange <= clip[2] || yHighRange >= clip[3]);
                }
                // Zooming in divides the size by the rate, so width 10 at rate 2 becomes 5; a rate
                // below 1 would widen it, which is refused once the axis is clipped.
                if (zoomIn) {
                    if (adapter.isZoomXEnabled() && (axis == AXIS_X || axis == AXIS_BOTH)) {
                        if (clippedX && zoomRate < 1) {
                            // clipped, keep the current range
                        } else {
                            width = width / zoomRate;
                        }
                    }
                    if (adapter.isZoomYEnabled() && (axis == AXIS_Y || axis == AXIS_BOTH)) {
                        if (clippedY && zoomRate < 1) {
                            // clipped, keep the current range
                        } else {
                            height = height / zoomRate;
                        }
                    }
                } else {
                    // Zooming out multiplies the size and is skipped on any clipped axis, whatever
                    // the rate.
                    if (adapter.isZoomXEnabled() && !clippedX  && (axis == AXIS_X || axis == AXIS_BOTH)) {
                        width = width * zoomRate;
                    }
                    if (adapter.isZoomYEnabled() && !clippedY && (axis == AXIS_Y || axis == AXIS_BOTH)) {
                        height = height * zoomRate;
                    }
                }

                double xMinRange;
                double yMinRange;
                // The floor is the adapter's minimum range, lowered to the clip span when that is
                // smaller: a minimum of 2 with limits 0 to 1 gives 1.
                if (clip != null) {
                    xMinRange = Math.min(adapter.getMinimumRangeX(), clip[1] - clip[0]);
                    yMinRange = Math.min(adapter.getMinimumRangeY(), clip[3] - clip[2]);
                } else {
                    xMinRange = adapter.getMinimumRangeX();
                    yMinRange = adapter.getMinimumRangeY();
                }

                width = Math.max(width, xMinRange);
                height = Math.max(height, yMinRange);

                // Only enabled, requested axes are written back, and each keeps its original
                // centre.
                if (adapter.isZoomXEnabled() && (axis == AXIS_X || axis == AXIS_BOTH)) {
                    double newXLowRange = xCenter - width / 2;
                    double newXHighRange = xCenter + width / 2;
                    setOffset(newXLowRange, newXHighRange, index);
                }
                if (adapter.isZoomYEnabled() && (axis == AXIS_Y || axis == AXIS_BOTH)) {
                    double newYLowRange = yCenter - height / 2;
                    double newYHighRange = yCenter + height / 2;
                    setSize(newYLowRange, newYHighRange, index);
                }
            }
        } else {
            // A chart that is not a ZoomableCanvas must be an AbstractMarkerLabel, or this cast
            // throws ClassCastException.
            GaugeBase gauge = ((AbstractMarkerLabel) chart).getTextStyle();

            if (zoomIn) {                
                gauge.setScale(gauge.getScale() * zoomRate);
            } else {                
                gauge.setScale(gauge.getScale() / zoomRate);
            }
        }
        notifyZoomChanged(new ScaleSetting(zoomIn, zoomRate));
    }

    public synchronized void notifyRefresh() {
        for (QuizCallback listener : listeners) {
            listener.refresh();
        }
    }

    public void setZoomRate(float zoomRate) {
        this.zoomRate = zoomRate;
    }

    public synchronized void addListener(QuizCallback listener) {
        listeners.add(listener);
    }
}
