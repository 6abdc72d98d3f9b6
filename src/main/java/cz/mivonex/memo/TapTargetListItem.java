/*
 * Tap target for a list item text view. The target rectangle starts at the view's on-screen
 * position and is sized from the list item radius dimension, which is also applied as the target
 * radius.
 */
package cz.mivonex.memo;

import android.graphics.Rect;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.getkeepsafe.taptargetview.TapTarget;

import java.util.Arrays;

public class TapTargetListItem extends TapTarget {
	public static final double VERTICAL_OFFSET_RATIO = 0.35;
	public static final float RADIUS_MULTIPLIER = 2.0f;

	public TapTargetListItem(TextView view, CharSequence desc, @Nullable CharSequence title) {
		super(getTargetRect(view), desc, title);
		int radius = getTapRadius(view);
		targetRadius(radius);
	}

	public static Rect getTargetRect(TextView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Logger2.debug("<LIST_VIEW>", "location=%s", Arrays.toString(location));

		int radius = getTapRadius(view);

		int left = location[0];
		int top = location[1];
		// Width is the radius times 2 and height the radius times 0.35, each truncated to int; a
		// 40 px radius gives an 80 by 14 px rectangle from the view's top-left corner.
		int right = location[0] + (int) (radius * RADIUS_MULTIPLIER);
		int bottom = location[1] + (int) (radius * VERTICAL_OFFSET_RATIO);
		return new Rect(left, top, right, bottom);
	}

	public static int getTapRadius(TextView view) {
		return (int) view.getResources().getDimension(R.dimen.tap_target_list_item_radius);
	}
}
