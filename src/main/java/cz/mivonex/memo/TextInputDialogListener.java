/*
 * Dialog click listener that passes the input field's text to the callback on the positive button
 * and reports cancel for any other button, then runs the base listener's handling.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;
import android.widget.EditText;

import cz.mivonex.memo.Dialogs.CancelClickListener;
import cz.mivonex.memo.Dialogs.EditCallback;

public class TextInputDialogListener extends CancelClickListener {

  public final EditCallback callback;
  public final EditText input;

  public TextInputDialogListener(EditCallback callback, EditText input) {
    super();
    this.callback = callback;
    this.input = input;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    if (which == DialogInterface.BUTTON_POSITIVE) {
      callback.onConfirm(input.getText());

    } else {
      callback.onCancel();
    }

    // Runs for every button, after onConfirm or onCancel has returned.
    super.onClick(dialog, which);
  }

}
