// Stand-in for AChartEngine's org.achartengine.model.XYSeries (no registry serves AChartEngine): a titled list of points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Points stay in the order they were added, whereas AChartEngine's own series keeps them sorted by
 * x.
 */
public class XYSeries {

    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    public synchronized double getMaxY() {
        double max = -Double.MAX_VALUE;
        for (double[] point : points) {
            max = Math.max(max, point[1]);
        }
        return max;
    }
}
