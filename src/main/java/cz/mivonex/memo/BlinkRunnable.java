/*
 * Lets ButtonBlinkUtils.blinkButton run later for a fixed button, for example when posted to a
 * Handler.
 */
package cz.mivonex.memo;

import android.widget.Button;

public class BlinkRunnable implements Runnable {

	public final Button button;

	public BlinkRunnable(Button button) {
		this.button = button;
	}

	@Override
	public void run() {
		ButtonBlinkUtils.blinkButton(button);
	}
}
