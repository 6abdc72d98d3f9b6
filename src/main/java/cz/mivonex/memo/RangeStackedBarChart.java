/*
 * Range bar chart built in stacked mode and reported under the type "RangeStackedBar".
 */
package cz.mivonex.memo;

public class RangeStackedBarChart extends RangeBarChart {

    public static final String TYPE = "RangeStackedBar";

    public RangeStackedBarChart() {
        super(BarChart.Type.STACKED);
    }

    @Override
    public String getChartType() {
        return TYPE;
    }
    
}
