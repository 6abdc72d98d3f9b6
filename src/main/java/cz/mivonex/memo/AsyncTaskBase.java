package cz.mivonex.memo;

import android.os.AsyncTask;

import cz.mivonex.memo.application.MemoApplication;

/**
 * Background task of a screen; it runs without parameters and reaches the application through
 * its field, as the screen may be gone when the task ends.
 */
public abstract class AsyncTaskBase<P, R> extends AsyncTask<Void, P, R> {

	public final MemoApplication application;

	/**
	 * The application is read once, while the activity exists; the task keeps no reference to the
	 * activity.
	 */
	public AsyncTaskBase(BaseActivity activity) {
		this.application = activity.getMemoApplication();
	}
}
