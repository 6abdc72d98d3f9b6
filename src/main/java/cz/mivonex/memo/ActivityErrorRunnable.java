/*
 * Turns an exception into an error dialog on the given activity. It follows the cause chain to the
 * innermost throwable, picks a message string by its db4o exception type, hides the start progress
 * bar when the layout has one, and shows an info dialog whose click listener wraps this runnable.
 * Because run touches views, it has to execute on the UI thread.
 */
package cz.mivonex.memo;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.ext.Db4oFileHeaderCorruptionException;
import com.db4o.ext.Db4oIOException;
import com.db4o.ext.IncompatibleFileFormatException;
import com.db4o.ext.OldFormatException;
import com.db4o.ext.UnsupportedOldFormatException;

import cz.mivonex.memo.application.MemoApplication;

public class ActivityErrorRunnable implements Runnable {

	public final MemoApplication application;

	public final Exception error;

	public final Activity activity;

	public ActivityErrorRunnable(MemoApplication application, Exception error, Activity activity) {
		this.application = application;
		this.error = error;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only the innermost cause is classified, so a wrapped db4o error still gets its own
		// message; e.g. a RuntimeException wrapping a DatabaseFileLockedException yields
		// error_fileLocked.
		Throwable cause = error;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}

		final int messageId;
		if (cause instanceof DatabaseFileLockedException) {
			messageId = R.string.error_fileLocked;
		} else if (cause instanceof Db4oIOException) {
			messageId = R.string.error_fileError;
		} else if (cause instanceof Db4oFileHeaderCorruptionException
			|| cause instanceof IncompatibleFileFormatException
			|| cause instanceof OldFormatException
			|| cause instanceof UnsupportedOldFormatException) {
			messageId = R.string.error_fileCorrupted;
		} else {
			messageId = R.string.error_unknown;
		}
		final ProgressBar pbStart = (ProgressBar) activity.findViewById(R.id.progress_start);
		if (pbStart != null) {
			// The bar is hidden but keeps its space. The view may be absent from this activity's
			// layout.
			pbStart.setVisibility(View.INVISIBLE);
		}
		Dialogs.showInfoDialog(activity, messageId, new ExitOnClickListener(this));
	}

}
