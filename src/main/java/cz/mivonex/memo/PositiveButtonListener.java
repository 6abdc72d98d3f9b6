/*
 * View click handler tied to one AlertDialog and one DialogInterface listener.
 */
package cz.mivonex.memo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog, then reports a positive button click to the listener
 */
public class PositiveButtonListener implements View.OnClickListener {

	public final AlertDialog dialog;
	public final DialogInterface.OnClickListener listener;

	public PositiveButtonListener(AlertDialog dialog, DialogInterface.OnClickListener positiveButtonListener) {
		this.dialog = dialog;
		this.listener = positiveButtonListener;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// The listener gets the dialog and BUTTON_POSITIVE only after dismiss has run, so it
		// cannot keep the dialog open.
		listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
