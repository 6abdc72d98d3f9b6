/*
 * Runnable that shows tutorial targets on the activity's folder list: the folder-name item and a
 * list-view target built for FOLDER_LIST_FILTER around the check_select view.
 */
package cz.mivonex.memo;

import android.widget.ListView;

import cz.mivonex.memo.activity.lesson.LessonFolderListActivity;

public class FolderListFilterTask implements Runnable {
	public final LessonFolderListActivity activity;

	public FolderListFilterTask(LessonFolderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Relies on the activity's layout having a view with android.R.id.list; otherwise
		// findViewById returns null and that null is passed on.
		ListView listView = (ListView) this.activity.findViewById(android.R.id.list);
		TutorialHelper.TargetPair folderNameItem = this.activity.findTutorialTarget(listView, R.id.text_folderName);
		TutorialHelper.showTargets(this.activity, folderNameItem, TutorialHelper.buildForListView(listView, AnalyticsEvent.FOLDER_LIST_FILTER, R.id.check_select));
	}
}
