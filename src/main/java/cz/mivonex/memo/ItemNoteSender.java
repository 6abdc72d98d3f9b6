/*
 * Lets the user type a note about an item and sends it to the server on a background task.
 * sendItemNote opens a multi-line edit dialog whose listener holds the item UUID and activity.
 * SendTask checks the network and server connector, then sends. On any failure it stores the note
 * in preferences, and a result dialog is shown in both cases.
 */
package cz.mivonex.memo;

import androidx.annotation.StringRes;
import android.annotation.SuppressLint;
import android.text.InputType;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;

import java.util.UUID;

public class ItemNoteSender {

	public static void sendItemNote(final BaseActivity activity, final UUID itemUUID) {
		final NoteSaveListener listener = new NoteSaveListener(itemUUID, activity);
		Dialogs.showEditDialog(
				activity, R.string.menu_sendItemNote, InputType.TYPE_TEXT_FLAG_MULTI_LINE, 5, listener);
	}

	static class SendTask extends AsyncTaskBase<String, Boolean> {

		/**
		 * Held strongly for the task's lifetime; it is used both to send the note and to show the
		 * result dialog.
		 */
		@SuppressLint("StaticFieldLeak")
		public final BaseActivity activity;
		public final ItemNoteDTO note;

		public SendTask(final BaseActivity activity, final ItemNoteDTO note) {
			super(activity);
			this.activity = activity;
			this.note = note;
		}

		private void showDialog(@StringRes int resourceId) {
			// A failure to show the dialog is logged and not rethrown.
			try {
				Dialogs.showAlertDialogForActivity(activity, resourceId, false);
			} catch (final Exception exception) {
				Logger2.error(this, "Item note %s dialog showing failed", note);
			}
		}

		@Override
		public Boolean doInBackground(final Void... params) {
			// Returns false without sending when the network or the server connector is
			// unavailable; a send that throws is logged and also returns false.
			boolean isNetworkAvailable = MemoApplication.getInstance().isNetworkAvailable();
			if (!isNetworkAvailable) {
				return false;
			}
			ServerClient restClient = application.getServerConnector();
			if (restClient == null) {
				return false;
			}
			try {
				restClient.sendItemNotes(activity, note);
				return true;
			} catch (final Exception e) {
				Logger2.exception(this, "Item notes sending failed", e);
			}
			return false;
		}

		@Override
		public void onPostExecute(final Boolean result) {
			if (result) {
				showDialog(R.string.menu_itemNoteSent);
			} else {
				Logger2.error(this, "Item note %s can not be send now and it is stored", note);
				// A false result covers every failure, so the note is stored before the saved
				// message is shown.
				AppPreferences.addStoredItemNote(application, note);
				showDialog(R.string.menu_itemNoteSaved);
			}
		}
	}

}
