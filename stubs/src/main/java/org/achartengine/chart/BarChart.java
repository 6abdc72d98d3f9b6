// Stand-in for AChartEngine's org.achartengine.chart.BarChart (no registry serves AChartEngine): only its Type.
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT, STACKED
    }
}
