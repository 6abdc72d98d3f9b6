/*
 * Static factories for app dialogs built from two layouts: a confirm layout with a message, and an
 * edit layout with a text field. Every public entry point ends in showDialogView, which wraps the
 * inflated view in an AlertDialog, sets its title text, shows it and only then binds the layout's
 * own OK and cancel buttons to the given handler. The activity variants choose a listener that
 * either just cancels the dialog or cancels it and then triggers the activity's back navigation.
 */
package cz.mivonex.memo;

import androidx.annotation.StringRes;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Collection of dialog factories. Not initializable!
 */
public class Dialogs {

	/**
	 * Not initializable!
	 */
	public Dialogs() {
		// Blocks instantiation even though the constructor is public; every member is static, so
		// callers use the class name.
		throw new UnsupportedOperationException("Not initializable!");
	}

   /**
    * Creates information dialog.
    */
   public static void showConfirmDialogForActivity(BaseActivity activity, @StringRes int stringRes, boolean showCancel) {
      // With showCancel set, the OK handler also calls onBackPressed after closing; otherwise it
      // only cancels. The cancel button stays hidden either way, because showInfoDialog passes
      // cancel as false.
      final DialogInterface.OnClickListener cancelListener = showCancel
            ? new CancelAndBackListener(activity) : new CancelClickListener();
      showInfoDialog(activity, stringRes, cancelListener);
   }

   /**
    * Creates message dialog.
    */
   public static void showAlertDialogForActivity(BaseActivity activity, @StringRes int stringRes, boolean showCancel) {
      final DialogInterface.OnClickListener cancelListener = showCancel
            ? new CancelAndBackListener(activity) : new CancelClickListener();
      showMessageDialog(activity, stringRes, cancelListener);
   }

	/**
	 * Shows information without cancel button.
	 * 
	 * @param context
	 *            parent context which will be informed
	 * @param stringRes
	 *            resource ID of text to show
	 */
   public static void showMessageDialog(Context context, @StringRes int stringRes, DialogInterface.OnClickListener cancelListener) {
      showConfirmDialog(context, stringRes, false, cancelListener);
	}

	/**
    * Shows 'OK' info.
	 * 
	 * @param context
	 *            parent context
	 * @param stringRes
	 *            resource ID of text to show
	 */
	public static void showInfoDialog(Context context, @StringRes int stringRes,
                                     final DialogInterface.OnClickListener runnable) {
      // Behaves exactly like showMessageDialog: a confirm dialog with only the OK button, which
      // runs the given listener.
      showConfirmDialog(context, stringRes, false, runnable);

	}


   /**
    * Shows 'OK' info with cancel button.
    *
    * @param context
    *            parent context
    * @param stringRes
    *            resource ID of text to show
    */
   public static void showCancelableDialog(Context context, @StringRes int stringRes,
                                     final DialogInterface.OnClickListener runnable) {
      // Only difference from showInfoDialog: the cancel button stays visible and is bound to the
      // same handler.
      showConfirmDialog(context, stringRes, true, runnable);

   }

   /**
    * Creates confirm dialog.
	 * 
	 * @param context
	 *            context of parent view activity
	 * @param stringId
	 *            string resource ID to show in information panel
	 */
	@SuppressLint("InflateParams")
   public static void showConfirmDialog(Context context, @StringRes int stringId, boolean cancel,
                                         DialogInterface.OnClickListener positiveHandler) {
		// Inflated with a null root because the AlertDialog attaches the view itself, hence the
		// InflateParams suppression.
		final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
      showDialogView(dialogView, stringId, cancel, positiveHandler);
	}

   public static void showEditDialog(Context context, @StringRes int titleId, int inputType, int lines,
                                     final EditCallback callback) {
      showEditDialogWithText(context, titleId, inputType, "", lines, callback);
   }

   @SuppressLint("InflateParams")
   public static void showEditDialogWithText(Context context, @StringRes int titleId, int inputType,
                                             String text, int lines, final EditCallback callback) {
      final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
      final EditText editText = (EditText) dialogView.findViewById(R.id.text_edit);
      editText.setInputType(inputType);
      editText.setText(text);
      editText.setSingleLine(lines == 1);
      editText.setLines(lines);
      editText.setMaxLines(lines > 1 ? 10 : 1);
      // Focus goes to the field so the keyboard, forced visible in showDialogView, types into it.
      editText.requestFocus();
      // The listener holds the callback and the field, and serves both buttons because cancel is
      // passed as true.
      DialogInterface.OnClickListener l = new TextInputDialogListener(callback, editText);
      showDialogView(dialogView, titleId, true, l);
   }

   public static void showDialogView(View dialogView, @StringRes int titleId, boolean cancel,
      final DialogInterface.OnClickListener positiveHandler) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(dialogView.getContext())
         .setView(dialogView);
      ((TextView) dialogView.findViewById(R.id.text_dialog)).setText(titleId);
      final AlertDialog alertDialog = builder.create();
      final Window window = alertDialog.getWindow();
      // getWindow may return null; the keyboard request is then skipped and the dialog still
      // shows.
      if (window != null) {
         window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
      alertDialog.show();

      // These buttons live inside the custom view, not the AlertDialog's own button bar, so they
      // are found and bound by hand after show.
      final Button okbutton = (Button) dialogView.findViewById(R.id.button_ok);
      okbutton.setOnClickListener(new PositiveButtonListener(alertDialog, positiveHandler));
      final Button cancelbutton = (Button) dialogView.findViewById(R.id.button_cancel);
      if (cancel) {
         // The cancel button gets the same handler as OK, wrapped in a different listener type.
         cancelbutton.setOnClickListener(new NegativeButtonListener(alertDialog, positiveHandler));
      } else {
         // GONE rather than INVISIBLE, so the hidden button takes no layout space.
         cancelbutton.setVisibility(View.GONE);
      }
   }


   public interface EditCallback {
      void onConfirm(Editable s);
      void onCancel();
   }

   /**
    * Listener which just cancels dialog.
    */
   static class CancelClickListener implements DialogInterface.OnClickListener {

      @Override
      public void onClick(DialogInterface dialog, int which) {
         dialog.cancel();
      }
   }

   /**
    * Listener which cancels dialog and goes to back activity.
    */
   private static class CancelAndBackListener implements DialogInterface.OnClickListener {

      public final BaseActivity activity;

      public CancelAndBackListener(BaseActivity activity) {
         this.activity = activity;
      }


      @Override
      public void onClick(DialogInterface dialog, int which) {
         // Closes the dialog before asking the activity to go back.
         dialog.cancel();
         activity.onBackPressed();
      }
   }
}
