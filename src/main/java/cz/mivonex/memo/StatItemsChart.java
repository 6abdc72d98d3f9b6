package cz.mivonex.memo;

import androidx.annotation.Size;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import java.util.List;

public class StatItemsChart extends StatisticGraphFragment
{
    /** Labels longer than this number of characters get a line break after each dash.*/
    public static final int LABEL_MAX_LENGTH = 5;
    /** Size of the items label text.*/
    public static final int LABEL_TEXT_SIZE = 13;
    /** Minimum spacing between labels in pixels.*/
    public static final float LABEL_SPACING = 60 * Resources.getSystem().getDisplayMetrics().scaledDensity;

    public StatItemsChart()
    {
        super(R.string.stat_items);
    }

    @Override
    public List<? extends KeyValue> getData()
    {
        return HistogramUtils.buildHistogram(getRepository().getUserDatabase().getLearnData().getIntervals());
    }

    /**
     * Configures the X axis labels of this item statistics chart.
     * @param chartView the chart view, whose width decides how many labels are shown
     * @param chart settings of the chart
     * @param labels the X axis labels
     */
    @Override
    public void configureAxes(View chartView, ChartSettings chart, String[] labels)
    {
        chart.setLabelsTextSize(toPixels(LABEL_TEXT_SIZE));
        chart.setLabelsColor(Color.LTGRAY);
        // Label step keeps about LABEL_SPACING between shown labels, minimum 1; e.g. 30 labels ×
        // 120 px over 600 px gives a step of 6. A zero view width gives infinity, which rounds to
        // Integer.MAX_VALUE, so only the first label is shown.
        final int skippedXAxisLabels = Math.max(Math.round(labels.length * LABEL_SPACING / chartView.getWidth()), 1);
        for (int i = 0; i < labels.length; ++i)
        {
            // X values are 1-based, so label i sits at position i + 1.
            chart.addXValue(i + 1);
            if ((i % skippedXAxisLabels) == 0)
            {
                String label = labels[i];
                if (label.length() > LABEL_MAX_LENGTH)
                {
                	label = label.replace("-", "-\n");
                }
                chart.addXLabel(i + 1, label);
            }
        }
    }
}
