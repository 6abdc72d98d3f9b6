package cz.mivonex.memo;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

/**
 * Makes a button blink a few times to draw the eye to it, when button animations are on.
 */
public final class ButtonBlinkUtils {

	public static final long BLINK_DURATION = 400;
	public static final int BLINK_COUNT = 5;

	private ButtonBlinkUtils() {
	}

	public static void blinkButton(Button button) {
		if (button == null || !AppPreferences.isButtonAnimations(button.getContext())) {
			return;
		}
		Animation animation = new AlphaAnimation(1f, 0.3f);
		animation.setDuration(BLINK_DURATION);
		animation.setRepeatMode(Animation.REVERSE);
		// Reverse mode with 5 repeats gives 6 runs of 400 ms: three fades down and three back up,
		// 2.4 s in all, ending at full opacity.
		animation.setRepeatCount(BLINK_COUNT);
		button.startAnimation(animation);
	}
}
