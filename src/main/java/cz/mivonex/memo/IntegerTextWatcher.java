/*
 * Callback for a number-entry dialog: confirming shifts the repository's repetitions by the
 * entered integer and then starts learning, while cancelling starts learning without a shift.
 */
package cz.mivonex.memo;

import android.text.Editable;

public class IntegerTextWatcher implements Dialogs.EditCallback {

	public final MainMenuBaseActivity activity;
	public final int defaultValue;

	public IntegerTextWatcher(MainMenuBaseActivity activity, int defaultValue) {
		this.activity = activity;
		this.defaultValue = defaultValue;
	}

	@Override
	public void onConfirm(Editable input) {
		int value;
		
		try {
			value = NumberFormats.parseTrimmedInt(input.toString());
		} catch (NumberFormatException e) {
			value = defaultValue;
		}
		activity.getRepository().shiftRepetitions(value);
		activity.startLearningOrWarn();
	}

	@Override
	public void onCancel() {
		activity.startLearningOrWarn();
	}

}
