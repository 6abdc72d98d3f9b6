/*
 * Lesson list screen, plus static filter-menu helpers that LessonFolderListActivity also calls.
 * When the repository holds exactly one lesson folder, tryOpenLessonList skips the folder list and
 * starts this screen with that folder's id. The filter helpers read and flip the filter state on
 * the activity's first fragment, and only act when that fragment implements FilterToggle.
 */
package cz.mivonex.memo.activity.lesson;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.annotation.IdRes;

import java.util.List;

import cz.mivonex.memo.ActivityArguments;
import cz.mivonex.memo.AnalyticsEvent;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.FilterToggle;
import cz.mivonex.memo.LessonListMenuTask;
import cz.mivonex.memo.NavigationFlow;
import cz.mivonex.memo.R;
import cz.mivonex.memo.TutorialHelper;
import cz.mivonex.memo.entity.lesson.LessonFolder;

/**
 * Lessons of a folder or of a lesson group.
 */
public class LessonListActivity extends BaseActivity2 {

    public LessonListActivity() {
        super(R.layout.activity_lesson_list);
    }

    /**
     * With a single lesson folder its lessons are opened directly.
     *
     * @return whether the lesson list was opened
     */
    public static boolean tryOpenLessonList(BaseActivity activity) {
        List<LessonFolder> folders = activity.getRepository().getLessonFolders();
        // With zero folders, or two or more, nothing is started and the caller must show the
        // folder list; for example, three folders give false.
        if (folders.size() != 1) {
            return false;
        }
        // The only folder's id goes into the start bundle, so the list opens on that folder.
        activity.startActivityOfClass(LessonListActivity.class, ActivityArguments.Start.toBundle(folders.get(0).getId()));
        return true;
    }

    public static boolean tryStart(BaseActivity activity) {
        // Same result as tryOpenLessonList.
        return tryOpenLessonList(activity);
    }

    @Override
    public void onPostCreate() {
        // Posted so that the menu task runs from the list view's message queue once creation has
        // finished.
        findViewById(android.R.id.list).post(new LessonListMenuTask(this));
    }

    public NavigationFlow getNavigation() {
        return getMemoApplication().getNavigationFlow();
    }

    public TutorialHelper.TargetPair createListItemStep(ListView listView, @IdRes int id) {
        return TutorialHelper.buildForListView(listView, AnalyticsEvent.LESSON_LIST_OPEN, id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createFilterMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onFilterSelected(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Shows the filter item when the first fragment offers a filter.
     */
    static boolean createFilterMenu(BaseActivity2 activity, Menu menu) {
        // Inflated on every call; the filter entry stays visible only for an enabled FilterToggle
        // fragment, and its check mark then mirrors the fragment's state.
        activity.getMenuInflater().inflate(R.menu.menu_filter, menu);
        BaseFragment fragment = activity.getFirstFragment();
        MenuItem item = menu.findItem(R.id.menu_filter);
        if (fragment instanceof FilterToggle && ((FilterToggle) fragment).isEnabled()) {
            item.setChecked(((FilterToggle) fragment).isChecked());
        } else {
            item.setVisible(false);
        }
        // Returning true lets Android display the menu even when the filter entry was hidden.
        return true;
    }

    static boolean onFilterSelected(BaseActivity2 activity, MenuItem item) {
        BaseFragment fragment = activity.getFirstFragment();
        if (item.getItemId() == R.id.menu_filter && fragment instanceof FilterToggle) {
            ((FilterToggle) fragment).toggle();
            // The check mark is read back from the fragment after toggle, so it shows the state
            // the fragment really has.
            item.setChecked(((FilterToggle) fragment).isChecked());
            return true;
        }
        // False lets the caller pass the item on to the base class handling.
        return false;
    }
}
