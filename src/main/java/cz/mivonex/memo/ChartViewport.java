/*
 * Pans a chart for a drag between two screen points, then notifies repaint listeners. On a
 * ZoomableCanvas, each scale's axis ranges shift by the drag measured in data units, within
 * optional pan limits ordered x min, x max, y min, y max. Any other chart is moved as an
 * AbstractMarkerLabel by the pixel delta. clampedX and clampedY persist across calls and record
 * whether the last pan hit a limit.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;

public class ChartViewport extends GraphBase {

	public List<RepaintListener> listeners = new ArrayList<>();
	public boolean clampedX = false;
	public boolean clampedY = false;

	public ChartViewport(final Chart chart) {
		super(chart);
	}

	private synchronized void notifyListeners() {
		for (final RepaintListener listener : listeners) {
			listener.onPanApplied();
		}
	}

	public synchronized void addListener(final RepaintListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(final RepaintListener listener) {
		listeners.remove(listener);
	}

	public void pan(final float startX, final float startY, final float endX, final float endY) {
		if (chart instanceof ZoomableCanvas) {
			final int seriesCount = renderer.getScaleCount();
			final double[] bounds = renderer.getPanLimits();
			final boolean hasFixedBounds = bounds != null && bounds.length == 4;
			final ZoomableCanvas viewport = (ZoomableCanvas) chart;
			// These flags start true and, once false for one scale, stay false for the remaining
			// scales of this pan.
			boolean fixedXMin = true;
			boolean fixedXMax = true;
			boolean fixedYMin = true;
			boolean fixedYMax = true;
			for (int series = 0; series < seriesCount; series++) {
				final double[] currentBounds = getRange(series);
				final double[] oldBounds = viewport.getCalcRange(series);
				// If the last pan was clamped on both axes and an axis range is collapsed to one
				// value both here and in the calculated range, pan returns without notifying
				// listeners.
				if (clampedX && clampedY
						&& ((currentBounds[0] == currentBounds[1] && oldBounds[0] == oldBounds[1])
								|| (currentBounds[2] == currentBounds[3] && oldBounds[2] == oldBounds[3]))) {
					return;
				}
				checkRange(currentBounds, series);
				final double[] start = viewport.toRealPoint(startX, startY, series);
				final double[] end = viewport.toRealPoint(endX, endY, series);
				// Step is start minus end, so the range moves against the drag: dragging from data
				// x 10 to 14 subtracts 4 from both x bounds.
				double xStep = start[0]-end[0];
				double yStep = start[1]-end[1];
				final double ratio = scaleRatio(currentBounds);
				// vertical orientation swaps the axes, rescaled by the range ratio
				if (viewport.isVertical(renderer)) {
					// With an x span of 10 and a y span of 5 the ratio is 2, so a y step of 3
					// becomes an x step of -6 and an x step of 4 becomes a y step of 2.
					final double oldXStep = xStep;
					xStep = -yStep*ratio;
					yStep = oldXStep/ratio;
				}
				if (renderer.isPanXEnabled()) {
					if (bounds != null) {
						if (fixedXMin) {
							fixedXMin = bounds[0] <= currentBounds[0]+xStep;
						}
						if (fixedXMax) {
							fixedXMax = bounds[1] >= currentBounds[1]+xStep;
						}
					}
					// Limits are enforced only when exactly four are given; with x limits 0 to
					// 100, range 10 to 50 and step -15, the new minimum -5 fails, so the range
					// stays and clampedX is set.
					if (!hasFixedBounds || (fixedXMin && fixedXMax)) {
						setXRange(currentBounds[0]+xStep, currentBounds[1]+xStep, series);
						clampedX = false;
					} else {
						clampedX = true;
					}
				}
				if (renderer.isPanYEnabled()) {
					if (bounds != null) {
						if (fixedYMin) {
							fixedYMin = bounds[2] <= currentBounds[2]+yStep;
						}
						if (fixedYMax) {
							fixedYMax = bounds[3] >= currentBounds[3]+yStep;
						}
					}
					if (!hasFixedBounds || (fixedYMin && fixedYMax)) {
						setYRange(currentBounds[2]+yStep, currentBounds[3]+yStep, series);
						clampedY = false;
					} else {
						clampedY = true;
					}
				}
			}
		} else {
			final AbstractMarkerLabel markerLabel = (AbstractMarkerLabel) chart;
			markerLabel.setCenterX(markerLabel.getCenterX()+(int) (endX-startX));
			markerLabel.setCenterY(markerLabel.getCenterY()+(int) (endY-startY));
		}
		notifyListeners();
	}

	/**
	 * Ratio of x span to y span, e.g. 10 over 5 gives 2.
	 */
	private double scaleRatio(final double[] currentBounds) {
		return Math.abs(currentBounds[1]-currentBounds[0])/Math.abs(currentBounds[3]-currentBounds[2]);
	}

}
