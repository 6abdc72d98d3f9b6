/*
 * Folder list screen that borrows its options-menu filter logic from LessonListActivity's static
 * helpers. After creation it posts a FolderListFilterTask to the list view, so the task runs later
 * from the UI thread's message queue rather than during creation.
 */
package cz.mivonex.memo.activity.lesson;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.annotation.IdRes;

import cz.mivonex.memo.AnalyticsEvent;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.FilterToggle;
import cz.mivonex.memo.FolderListFilterTask;
import cz.mivonex.memo.R;
import cz.mivonex.memo.TutorialHelper;

/**
 * Lesson folders, or the lesson groups of one folder.
 */
public class LessonFolderListActivity extends BaseActivity2 {

    public LessonFolderListActivity() {
        super(R.layout.activity_lesson_folder_list);
    }

    @Override
    public void onPostCreate() {
        findViewById(android.R.id.list).post(new FolderListFilterTask(this));
    }

    /**
     * Builds a tutorial target for the list row view with the given id and tags it with the
     * folder-list-open event.
     */
    public TutorialHelper.TargetPair findTutorialTarget(ListView listView, @IdRes int id) {
        return TutorialHelper.buildForListView(listView, AnalyticsEvent.FOLDER_LIST_OPEN, id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return LessonListActivity.createFilterMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the filter fall through to the base class handling.
        return LessonListActivity.onFilterSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
