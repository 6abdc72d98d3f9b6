// Stand-in for AChartEngine's org.achartengine.GraphicalView (no registry serves AChartEngine): a plain view that
// draws the series of the dataset as bars, with the X text labels of the renderer under them.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int seriesCount = dataset.getSeriesCount();
        if (seriesCount == 0) {
            return;
        }
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        // The smallest positive scale, so that a series of zeros still draws its (empty) bars and labels.
        double maxY = Double.MIN_VALUE;
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        // Set X bounds only widen the data range here, while AChartEngine takes a set X minimum or
        // maximum as the axis bound itself.
        if (renderer.isMinXSet()) {
            minX = Math.min(minX, renderer.getXAxisMin());
        }
        if (renderer.isMaxXSet()) {
            maxX = Math.max(maxX, renderer.getXAxisMax());
        }
        if (minX > maxX) {
            return;
        }
        float labelHeight = renderer.getLabelsTextSize() * 2.5f;
        float width = getWidth();
        float height = getHeight() - labelHeight;
        float slot = (float) (width / (maxX - minX + 1));
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s).getColor() : 0xff1565c0);
            float barWidth = slot * 0.8f / seriesCount;
            for (int i = 0; i < series.getItemCount(); i++) {
                float left = (float) ((series.getX(i) - minX) * slot) + slot * 0.1f + s * barWidth;
                // Heights scale from zero to the largest Y; the renderer's Y axis minimum and
                // maximum, which AChartEngine applies when set, are not read.
                float top = height - (float) (series.getY(i) / maxY * height);
                canvas.drawRect(left, top, left + barWidth, height, paint);
            }
        }
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (Double x : renderer.getXTextLabelLocations()) {
            float center = (float) ((x - minX) * slot + slot / 2);
            float y = height + renderer.getLabelsTextSize();
            for (String line : renderer.getXTextLabel(x).split("\n")) {
                canvas.drawText(line, center, y, paint);
                y += renderer.getLabelsTextSize();
            }
        }
    }
}
