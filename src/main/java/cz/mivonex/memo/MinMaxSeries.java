/*
 * Chart series that stores an extra number for each x,y point in the parallel list mValue and
 * tracks the running minimum and maximum of those numbers. Adding a point updates the extremes at
 * once, and removing one rescans only when needed. Point changes and getValue are synchronized
 * methods.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;

public class MinMaxSeries extends ChartSeries {

    public List<Double> mValue = new ArrayList<Double>();

    public double minimum;
    public double maximum;


    public MinMaxSeries(String name) {
        super(name);
        // These are sentinels, so the first added value becomes both extremes. An empty series
        // reports minimum Double.MAX_VALUE and maximum -Double.MAX_VALUE.
        minimum = Double.MAX_VALUE;
        maximum = -Double.MAX_VALUE;
    }

    private void updateExtremes(double value) {
        minimum = Math.min(minimum, value);
        maximum = Math.max(maximum, value);
    }

    private void recomputeExtremes() {
        minimum = Double.MAX_VALUE;
        maximum = -Double.MAX_VALUE;
        int size = getItemCount();
        for(int i = 0; i < size; i++) {
            updateExtremes(getValue(i));
        }
    }

    @Override
    public synchronized void addPoint(double x, double y) {
        this.addPoint(x, y, 0);
    }

    @Override
    public synchronized void clear(){
        super.clear();
        mValue.clear();
        recomputeExtremes();
    }

    public synchronized void addPoint(double x, double y, double value) {
        super.addPoint(x, y);
        mValue.add(value);
        updateExtremes(value);
    }

    public double getMaxValue() {
        return maximum;
    }

    public double getMinValue() {
        return minimum;
    }

    public synchronized double getValue(int index) {
        return mValue.get(index);
    }

    @Override
    public synchronized void remove(int index) {
        super.remove(index);
        double value = mValue.remove(index);
        // Removing a value that is neither extreme leaves both extremes valid, so only removing an
        // extreme triggers a full rescan.
        if (value == minimum || value == maximum) {
            recomputeExtremes();
        }
    }
}
