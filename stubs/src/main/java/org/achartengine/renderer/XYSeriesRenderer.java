// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (no registry serves AChartEngine): the series colour.
package org.achartengine.renderer;

import android.graphics.Color;

public class XYSeriesRenderer {

    private int color = Color.BLUE;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
