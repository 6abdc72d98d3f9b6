/*
 * Swallows every touch on the view it is attached to by always reporting the event handled.
 */
package cz.mivonex.memo;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {
	public final TouchHost host;
	
	public ConsumeTouchListener(TouchHost host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
