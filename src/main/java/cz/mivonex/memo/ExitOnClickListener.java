/*
 * Dialog click listener that exits the whole application through MemoApplication.exit on any
 * button press, keeping the ActivityErrorRunnable it was built with in a public field.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;

import cz.mivonex.memo.application.MemoApplication;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
	public final ActivityErrorRunnable activityErrorRunnable;

	public ExitOnClickListener(ActivityErrorRunnable activityErrorRunnable) {
		this.activityErrorRunnable = activityErrorRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MemoApplication.exit();
	}
}
