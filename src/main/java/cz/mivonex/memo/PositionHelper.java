/*
 * Placement hook for shape paths: placeInRect measures the rectangle's corner size and passes it
 * as the angle to place. place drops the angle and forwards to placeAt, which is empty unless a
 * subclass overrides it.
 */
package cz.mivonex.memo;

import com.google.android.material.shape.ShapePath;
import com.google.android.material.shape.CornerSize;
import androidx.annotation.NonNull;
import android.graphics.RectF;

public class PositionHelper {

	@SuppressWarnings("unused")
	public void place(@NonNull ShapePath target, float x, float y, float angle) {
		placeAt(x, y, target);
	}

	@SuppressWarnings({"unused", "deprecation"})
	@Deprecated
	public void placeAt(float x, float y, @NonNull ShapePath target) {
		//Override this
	}

	public void placeInRect(@NonNull ShapePath pathBuilder, float x, float y, @NonNull RectF rect,
							@NonNull CornerSize rectMeasurer) {
		place(pathBuilder, x, y, rectMeasurer.getCornerSize(rect));
	}
}
