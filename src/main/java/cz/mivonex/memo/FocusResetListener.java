/*
 * On any selection change, clears focus from the focusable view and, if it still holds focus
 * afterward, moves focus forward from its content view.
 */
package cz.mivonex.memo;

import android.view.View;

public class FocusResetListener extends FocusableView.FocusChangeCallback {
	public final FocusableView focusable;

	public FocusResetListener(FocusableView focusable) {
		this.focusable = focusable;
	}

	@Override
	public void onSelectionChanged(int reason) {
		focusable.clearFocus();

		if (focusable.hasFocus()) {
			focusable.contentView.requestFocus(View.FOCUS_FORWARD);
		}
	}
}
