/*
 * Extends ValueSeries with a parallel list of second values. Each point is a first value kept by
 * the superclass and a second value kept here at the same index. Every add, remove and clear
 * changes both lists while holding the object's lock.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;

public class ChartSeries2 extends ValueSeries {
    
    /**
     * Must stay the same length as the superclass values; entry i here pairs with value i there.
     */
    public List<Double> yValues = new ArrayList<>();

    public ChartSeries2(String label) {
        super(label);
    }

    public double getYValue(int index) {
        return yValues.get(index);
    }
    
    public double getXValue(int index) {
        return getValue(index);
    }
    
    public synchronized void addPoint(double value1, double value2) {
        super.add(value1);
        yValues.add(value2);
    }
    
    @Override
    public synchronized void clear() {
        super.clear();
        yValues.clear();
    }

    @Override
    public ChartSeries toChartSeries() {
        final ChartSeries series = new ChartSeries(getTitle());
        final int itemCount = getItemCount();
        for (int index = 0; index < itemCount; index ++) {
            // Each point becomes two entries keyed index + 1 and index + 1.000001. For example,
            // point 0 gives keys 1 and 1.000001, holding its first and second value.
            series.add(index + 1, getXValue(index));
            series.add(index + 1.000001, getYValue(index));
        }
        return series;
    }

    @Override
    public synchronized void remove(int index) {
        super.remove(index);
        // index is an int, so List.remove removes by position, not by value, keeping the pairs
        // aligned.
        yValues.remove(index);
    }
    
    public synchronized void addNamedPoint(String label, double value1, double value2) {
        super.addEntry(label, value1);
        yValues.add(value2);
    }
}
