/*
 * Renders a series as filled circles whose radius scales with each point's value relative to the
 * series maximum, and builds matching click regions for hit testing. drawBubbles and createBubbles
 * both read positions from a flat list of interleaved screen x,y pairs and map pair k to series
 * value startIndex + k. Taps line up with the drawn bubbles only when both are called with the
 * same list and startIndex. Legend entries are a small fixed circle offset by LEGEND_SIZE.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/** Bubble chart renderer. */
public class BubbleChartRenderer extends ZoomableCanvas {

	public static final String TYPE = "Bubble";

	public static final int MIN_RADIUS = 2;

	public static final int MAX_RADIUS = 20;

	public static final int LEGEND_SIZE = 10;

	public BubbleChartRenderer() {
		super();
	}

	/**
	 * Draws the bubbles of a series; the radius grows with the point's value,
	 * from MIN_RADIUS up to MIN_RADIUS + MAX_RADIUS at the series maximum.
	 */
	@Override
	public void drawBubbles(final Canvas canvas, final Paint paint, final List<Float> xPos,
			final Mark mark, final float step, final int seriesOrdinal, final int startIndex) {
		paint.setColor(((LineSeriesData) mark).getColor());
		paint.setStyle(Paint.Style.FILL);
		final int size = xPos.size();
		MinMaxSeries minMaxSeriesData = (MinMaxSeries) dataset.getSeriesAt(seriesOrdinal);
		// Pixels of radius per unit of value; e.g. with a series maximum of 50 this is 20 / 50 =
		// 0.4, so a value of 25 gets radius 2 + 0.4 * 25 = 12.
		final double defaultRadius = (MAX_RADIUS * 1.0d) / minMaxSeriesData.getMaxValue();
		// xPos holds x at even indices and y at the next odd index, so i / 2 is the point number
		// within this slice.
		for (int i = 0; i < size; i += 2) {
			final double radius = MIN_RADIUS + defaultRadius * minMaxSeriesData.getValue(startIndex + i / 2);
			drawCircle(canvas, paint, xPos.get(i), xPos.get(i + 1), (float) radius);
		}
	}

	public BubbleChartRenderer(final SeriesDataset dataset, final SeriesRendererSet renderer) {
		super(dataset, renderer);
	}

	@Override
	public ClickRegion[] createBubbles(final List<Float> xPos, final List<Double> yPos,
			final float step, final int seriesOrdinal, final int startIndex) {
		final int size = xPos.size();
		MinMaxSeries minMaxSeriesData = (MinMaxSeries) dataset.getSeriesAt(seriesOrdinal);
		final double defaultRadius = (MAX_RADIUS * 1.0d) / minMaxSeriesData.getMaxValue();
		// One region per x,y pair, indexed like the drawn bubbles.
		final ClickRegion[] points = new ClickRegion[size / 2];
		for (int i = 0; i < size; i += 2) {
			final double radius = MIN_RADIUS + defaultRadius * minMaxSeriesData.getValue(startIndex + i / 2);
			final float intRadius = (float) radius;
			// The region is the square around the circle, so a tap in a corner just outside the
			// circle still hits it.
			final RectF bubbleRect =
					new RectF(xPos.get(i) - intRadius, xPos.get(i + 1) - intRadius,
					xPos.get(i) + intRadius, xPos.get(i + 1) + intRadius);
			// yPos is indexed like xPos, so its pair at i and i + 1 belongs to the same point as
			// the bubble.
			points[i / 2] = new ClickRegion(bubbleRect, yPos.get(i), yPos.get(i + 1));
		}
		return points;
	}

	@Override
	public void drawLegendSymbol(final Canvas canvas, final Mark mark, final float x, final float y,
			final int index, final Paint paint) {
		paint.setStyle(Paint.Style.FILL);
		// The legend bubble has a fixed radius of 3 and sits LEGEND_SIZE to the right of x. No
		// colour is set here, so it uses whatever colour the paint already carries.
		drawCircle(canvas, paint, x + LEGEND_SIZE, y, 3);
	}

	private void drawCircle(final Canvas canvas, final Paint paint, final float x, final float y,
			final float radius) {
		canvas.drawCircle(x, y, radius, paint);
	}

	@Override
	public int getLegendSize(final int index) {
		return LEGEND_SIZE;
	}

	@Override
	public String getRendererType() {
		return TYPE;
	}

}
