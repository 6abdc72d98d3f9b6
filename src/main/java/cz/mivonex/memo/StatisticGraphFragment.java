package cz.mivonex.memo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Statistic page showing its data as a bar chart, one bar per key.
 */
public abstract class StatisticGraphFragment extends ItemPagerBase {

    @StringRes
    public final int titleId;

    public StatisticGraphFragment(@StringRes int titleId) {
        super(R.layout.fragment_statistic_graph);
        this.titleId = titleId;
    }

    /**
     * Returns the bars of the chart in their order.
     */
    public abstract List<? extends KeyValue> getData();

    /**
     * Sets up the axes of the chart for the given labels of the bars.
     */
    public void configureAxes(View chartView, ChartSettings chart, String[] labels) {
        // X values start at 1 to match the positions createGraph gives the bars, so both must
        // change together.
        for (int i = 0; i < labels.length; ++i) {
            chart.addXValue(i + 1);
            chart.addXLabel(i + 1, labels[i]);
        }
    }

    /**
     * Converts density-independent pixels to device pixels for the current activity.
     */
    public int toPixels(float dip) {
        return Serializer2.toPixels(getAppActivity(), dip);
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // The data is loaded after the layout, when the width of the chart is known.
        view.post(new ContentRevealer(this, view));
    }

    /**
     * Creates the chart view of the given bars; bar i stands at X value i + 1.
     */
    public static View createGraph(StatisticGraphFragment fragment, View container, List<? extends KeyValue> points) {
        // labels[i] belongs to the bar at X value i + 1. An empty list gives an empty series and
        // no labels.
        String[] labels = new String[points.size()];
        XYSeries series = new XYSeries(fragment.getString(fragment.titleId));
        for (int i = 0; i < points.size(); i++) {
            KeyValue point = points.get(i);
            labels[i] = point.getKey();
            series.add(i + 1, point.getValue().doubleValue());
        }
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

        ChartSettings settings = new ChartSettings();
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(fragment.resolveColor(R.color.text_highlighted));
        settings.addSeriesRenderer(seriesRenderer);
        fragment.configureAxes(container, settings, labels);

        return ChartFactory.getBarChartView(fragment.getActivity(), dataset, settings, BarChart.Type.DEFAULT);
    }
}
