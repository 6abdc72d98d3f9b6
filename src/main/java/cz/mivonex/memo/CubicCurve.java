/*
 * Builds one Android path through a flat list of alternating x and y coordinates and draws it with
 * the given paint. Each point starts a cubic segment whose controls come from linear interpolation
 * toward the next one or two points, weighted by tension and inverseTension. The three point
 * fields are overwritten for every segment. When closing is requested, the last two points are
 * joined by straight lines and the path returns to the first point.
 */
package cz.mivonex.memo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * Draws the series as a cubic Bezier curve.
 */
public class CubicCurve extends LineSeries {

	public static final String TYPE = "Cubic";
	public float tension;
	public float inverseTension;
	public FloatPoint firstControl = new FloatPoint();
	public FloatPoint secondControl = new FloatPoint();
	public FloatPoint endPoint = new FloatPoint();

	{
		tension = 0.33f;
		// Runs before any constructor body, so the no-argument constructor keeps 0.33 and the
		// other constructor then overwrites both values.
		inverseTension = 1f - tension;
	}

	public CubicCurve() {
		super();
	}

	public CubicCurve(SeriesDataset keyValuePairs,
			DataAdapter dataAdapter, float tension) {
		super(keyValuePairs, dataAdapter);
		this.tension = tension;
		inverseTension = 1f - this.tension;
	}

	@Override
	public String getTypeName() {
		return TYPE;
	}

	@Override
	public void draw(Canvas canvas, List<Float> coordinates,
			Paint paint, boolean shouldClosePath) {

		Path path = new Path();
		path.moveTo(coordinates.get(0), coordinates.get(1));

		int maxIndex = coordinates.size();
		// With closing, the last four floats (two points) are kept for the straight lines drawn
		// below.
		maxIndex = shouldClosePath ? maxIndex - 4 : maxIndex;

		for (int i = 0; i < maxIndex; i += 2) {

			// First control point
			int nextId = i + 2;
			int startId = (nextId < maxIndex) ? nextId : i;
			// Second control point
			nextId = i + 4;
			int endId = (nextId < maxIndex) ? nextId : startId;

			// Example with tension 0.33 and points (0,0), (30,0), (60,30), with i=0: firstControl
			// is (20.1,0), secondControl is (30,0) and endPoint is (39.9,9.9).
			interpolate(coordinates, firstControl, i, startId, inverseTension);
			secondControl.setX(coordinates.get(startId));
			secondControl.setY(coordinates.get(startId + 1));
			interpolate(coordinates, endPoint, startId, endId, tension);

			path.cubicTo(firstControl.getX(), firstControl.getY(), secondControl.getX(), secondControl.getY(),
					endPoint.getX(), endPoint.getY());
		}

		if (shouldClosePath) {
			// Draw the last two points
			for (int j = maxIndex; j < maxIndex + 4; j += 2) {
				path.lineTo(coordinates.get(j), coordinates.get(j + 1));
			}

			// Close the loop back to the first point
			path.lineTo(coordinates.get(0), coordinates.get(1));
		}

		canvas.drawPath(path, paint);
	}

	/**
	 * Puts the point the fraction tension of the way from the point at i to the point at j, so 0
	 * gives i and 1 gives j.
	 */
	private void interpolate(List<Float> coordinates, FloatPoint point,
			int i, int j, float tension) {
		float x1 = coordinates.get(i);
		float y1 = coordinates.get(i + 1);
		float x2 = coordinates.get(j);
		float y2 = coordinates.get(j + 1);
		point.setX(x1 + (x2 - x1) * tension);
		point.setY(y1 + (y2 - y1) * tension);
	}
}
