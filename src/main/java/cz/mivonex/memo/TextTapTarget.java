package cz.mivonex.memo;

import com.getkeepsafe.taptargetview.TapTarget;
import androidx.annotation.Nullable;
import android.graphics.Rect;

/**
 * A {@link TapTarget} whose bounds are derived from the screen position and
 * the font magnification of a {@link SettingsScalingView}.
 */
public class TextTapTarget extends TapTarget {

	public static final double WIDTH_MULTIPLIER = 3.0;

	public static final double HEIGHT_RATIO = 0.36;

	public static final double BASE_TEXT_SIZE = 95.0;

	public static final double MIN_WIDTH_MULTIPLIER = WIDTH_MULTIPLIER;

	/**
	 * Constructs a new {@link TextTapTarget} bound to a {@link SettingsScalingView}.
	 * 
	 * @param view
	 *            the view being bound to
	 */
	public TextTapTarget(SettingsScalingView view, CharSequence title, @Nullable CharSequence description) {
		super(computeBounds(view), title, description);
		// The target radius equals the scaled text size.
		targetRadius(getScaledTextSize(view));
	}

	public static Rect computeBounds(SettingsScalingView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		int scaledTextSize = getScaledTextSize(view);
		// The text size times 3 is used as the rectangle's width. At magnification 1.0 the size is
		// 95 and the width is 285.
		double adjustedHeight = (double) scaledTextSize * MIN_WIDTH_MULTIPLIER;
		// A view taller than that width gets a bottom edge 36% of its height below the top, for
		// example 144 for a height of 400. Otherwise the bottom is offset upward by the dimension
		// resource.
		int adjustedTop = (view.getHeight() > adjustedHeight) ? (int) (HEIGHT_RATIO * (double) view.getHeight())
				: (int) -view.getResources().getDimension(R.dimen.tap_target_text_view_negative_top_padding);

		return new Rect(location[0], location[1], location[0] + (int) adjustedHeight, location[1] + adjustedTop);
	}

	public static int getScaledTextSize(SettingsScalingView view) {
		// The cast truncates. Magnification 1.3 gives 123.5, which becomes 123.
		return (int) (BASE_TEXT_SIZE * view.getFontMagnification());
	}

}
