/*
 * Sets an accessibility hint on the calendar's year toggle that names the mode it would switch to.
 */
package cz.mivonex.memo;

import com.google.android.material.R;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.annotation.NonNull;
import android.view.View;

public class YearToggleAccessibilityDelegate extends AccessibilityDelegateCompat {

	public final CalendarFragment calendar;

	public YearToggleAccessibilityDelegate(CalendarFragment calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			View host, @NonNull AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);

		// Recomputed each time node info is built. A visible day view gives the year-selection
		// hint, and any other visibility gives the day-selection hint.
		String hint =
				CalendarFragment.getDayView(calendar).getVisibility() == View.VISIBLE
						? calendar.getString(R.string.mtrl_picker_toggle_to_year_selection)
						: calendar.getString(R.string.mtrl_picker_toggle_to_day_selection);
						
		info.setHintText(hint);
	}
}
