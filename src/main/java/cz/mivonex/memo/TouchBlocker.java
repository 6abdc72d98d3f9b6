/*
 * Touch listener that consumes every touch event by returning true, so the attached view's own
 * touch handling never runs.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
