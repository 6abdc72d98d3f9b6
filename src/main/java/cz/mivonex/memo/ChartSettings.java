package cz.mivonex.memo;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Settings of a statistic chart: label size and colour, the X values shown and their labels.
 */
public class ChartSettings extends XYMultipleSeriesRenderer {

    /**
     * Widens the X axis so that a bar at the given value is shown.
     */
    public void addXValue(double x) {
        // An unset bound takes the first value, so one call sets both bounds to x.
        if (!isMinXSet() || x < getXAxisMin()) {
            setXAxisMin(x);
        }
        if (!isMaxXSet() || x > getXAxisMax()) {
            setXAxisMax(x);
        }
    }

    public void addXLabel(double x, String label) {
        addXTextLabel(x, label);
    }
}
