/*
 * Tap target that highlights only the top of a ListView. Its bounds start at the list's on-screen
 * position, span the full width and take HEIGHT_FRACTION of the height; e.g. a 1000 px list gives
 * a 350 px target. Bounds are read once at construction, so the list must already be laid out.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import android.graphics.Rect;
import android.widget.ListView;

import com.getkeepsafe.taptargetview.TapTarget;

public class ListViewTapTarget extends TapTarget {

	public static final float HEIGHT_FRACTION = 0.35f;

    public ListViewTapTarget(final ListView view, final CharSequence title,
                             @Nullable final CharSequence description) {
		super(getTopBounds(view), title, description);
		targetRadius((int) view.getResources().getDimension(R.dimen.tap_target_list_view_radius));
	}

	public static Rect getTopBounds(ListView target) {
		final int[] location = new int[2];
		target.getLocationOnScreen(location);
		final int width = target.getWidth();
        final int height = (int) (target.getHeight() * HEIGHT_FRACTION);
		return new Rect(location[0], location[1], location[0] + width, location[1] + height);
	}

}
