package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.view.View;

public class YearToggleAccessibilityDelegate extends AccessibilityDelegate {

	public final CalendarFragment calendar;

	public YearToggleAccessibilityDelegate(CalendarFragment calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			View host, @NonNull AccessibilityNodeInfoWrapper info) {
		super.onInitializeAccessibilityNodeInfo(host, info);

		String hint =
				CalendarFragment.getDayView(calendar).getVisibility() == View.VISIBLE
						? calendar.getString(MaterialIds.string.mtrl_picker_toggle_to_year_selection)
						: calendar.getString(MaterialIds.string.mtrl_picker_toggle_to_day_selection);
						
		info.setHintText(hint);
	}
}
