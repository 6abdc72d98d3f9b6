/*
 * Adapts a DialogInterface listener to a View click so a button view can drive it; the listener
 * receives BUTTON_NEGATIVE as the button code.
 */
package cz.mivonex.memo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog, then reports a negative button click to the listener
 */
public class NegativeButtonListener implements View.OnClickListener {

	public final AlertDialog dialog;
	public final DialogInterface.OnClickListener listener;

	public NegativeButtonListener(AlertDialog dialog, DialogInterface.OnClickListener negativeButtonListener) {
		this.dialog = dialog;
		this.listener = negativeButtonListener;
	}

	@Override
	public void onClick(View view) {
    	// Because the dialog is dismissed first, the listener runs after the dialog has closed.
    	dialog.dismiss();
  		listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
