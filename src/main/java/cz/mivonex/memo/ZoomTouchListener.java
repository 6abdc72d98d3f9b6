/*
 * Handles chart touches: a press on the zoom rectangle's buttons zooms, a drag pans through
 * ChartViewport, and repaint listeners attach to that viewport. Zoom settings come from the
 * canvas, either its settings or its text style. lastX and lastY keep the previous pointer
 * position between events.
 */
package cz.mivonex.memo;

import android.graphics.RectF;
import android.view.MotionEvent;

public class ZoomTouchListener implements TouchEventHandler {
	
	public ChartView zoomView;
	public RectF zoomRect = new RectF();
	public GaugeBase zoomState;
	public ChartViewport panHandler;
	public float lastX;
	public float lastY;

	public ZoomTouchListener(ChartView zoomView, Chart canvas) {
		this.zoomView = zoomView;
		zoomRect = this.zoomView.getZoomRectangle();
		if (canvas instanceof ZoomableCanvas) {
			zoomState = ((ZoomableCanvas) canvas).getSettings();
		} else {
			zoomState = ((AbstractMarkerLabel) canvas).getTextStyle();
		}

		if (zoomState.isPanEnabled()) {
			// Panning is decided once, here; if it is off at construction, panHandler stays null
			// and the listener methods skip it.
			panHandler = new ChartViewport(canvas);
		}
	}

	@Override
	public boolean dispatchTouch(MotionEvent event) {
		final int action = event.getAction();
		if (zoomState != null && action == MotionEvent.ACTION_MOVE) {
			if (lastX >= 0 || lastY >= 0) {
				float x = event.getX();
				float y = event.getY();
				if (zoomState.isPanEnabled()) {
					// Pans from the previous point to the current one, then stores the current
					// point for the next move.
					panHandler.pan(lastX, lastY, x, y);
				}
				lastX = x;
				lastY = y;
				zoomView.repaint();
				return true;
			}
		} else if (action == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();

			// The zoom rectangle is split into thirds: zoom in, zoom out and reset
			if (zoomState != null && zoomState.isZoomButtonsVisible() && zoomRect.contains(lastX, lastY)) {
				// With left 0 and width 90, x below 30 zooms in, x below 60 zooms out and the rest
				// resets.
				if (lastX < zoomRect.left + zoomRect.width() / 3.0f) {
					zoomView.zoomIn();
				} else if (lastX < zoomRect.left + zoomRect.width() * 2.0f / 3.0f) {
					zoomView.zoomOut();
				} else {
					zoomView.zoomReset();
				}
				return true;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			lastX = 0;
			lastY = 0;
		}
		// Events are consumed when clicks are disabled and passed on otherwise.
		return !zoomState.isClickEnabled();
	}

	@Override
	public void removeTouchListener(final RepaintListener listener) {
		if (panHandler != null) {
			panHandler.removeListener(listener);
		}
	}

	@Override
	public void addTouchListener(final RepaintListener listener) {
		if (panHandler != null) {
			panHandler.addListener(listener);
		}
	}

	/**
	 * Scroll listeners are ignored by this handler.
	 */
	@Override
	public void removeScrollListener(final QuizCallback listener) {}

	@Override
	public void addScrollListener(final QuizCallback listener) {}

}
