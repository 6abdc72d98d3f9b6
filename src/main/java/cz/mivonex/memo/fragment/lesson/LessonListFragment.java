/*
 * Lists the lessons of one lesson group or folder and opens ItemListActivity for a picked lesson.
 * onReceive gets the container id and the GROUP_MODE_KEY flag, and loadLessons builds a new
 * adapter for that container. A filter toggle is offered when the lessons mix the Learning status
 * with other statuses. The container, mode, checked rows and filter are saved to preferences. They
 * are restored by reloading the container first and then reapplying the checked flags and the
 * filter.
 */
package cz.mivonex.memo.fragment.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;

import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.Dialogs;
import cz.mivonex.memo.FilterToggle;
import cz.mivonex.memo.ItemDetailLauncher;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.LessonAdapter;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.activity.item.ItemListActivity;
import cz.mivonex.memo.activity.lesson.LessonListActivity;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonGroup;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends cz.mivonex.memo.LessonListFragment<LessonAdapter> implements ItemSource, PreferenceMigration, ItemDetailLauncher, FilterToggle {

    public static final String GROUP_MODE_KEY = "GROUP_MODE";

    public static final String STORED_CHECKED_POSITIONS_KEY = "LessonListFragment_STORED_CHECKED_POSITIONS";
    public static final String FOLDER_ID_KEY = "LessonListFragment_FOLDER_ID";

    public static final String GROUP_MODE_STATE_KEY = "LessonListFragment_GROUP_MODE";

    public static final String FILTERED_KEY = "LessonListFragment_FILTERED";
    public static final String FILTER_NEEDED_KEY = "LessonListFragment_FILTER_NEEDED";

    public long folderId;
    public boolean groupMode;

    public boolean filtered;
    public boolean filterNeeded;

    @Override
    public void onListViewReady(View view, ListView listView) {
    }

    @Override
    public Class<? extends Activity> getTargetClass() {
        return ItemListActivity.class;
    }

    @Override
    public void onReceive(long id, Bundle args) {
        // args must be non-null, since it is read without a check.
        List<Lesson> lessons = loadLessons(id, args.getBoolean(GROUP_MODE_KEY));

        filterNeeded = isMixedLearningStatus();
        // The filter is switched on automatically only inside LessonListActivity; elsewhere
        // filterNeeded just enables the toggle.
        if (filterNeeded && getAppActivity() instanceof LessonListActivity) {
            setChecked(true);
        }

        // Unless LIST_INIT is set, a following ItemSource pane gets the first lesson's id, or -1
        // when the list is empty, with no args.
        if (!args.getBoolean("LIST_INIT", false)) {
            BaseActivity2 host = getCallbacks();
            BaseFragment neighbor = host.getNextFragment(this);
            if (neighbor instanceof ItemSource) {
                host.notifySelected(neighbor,
                        lessons.isEmpty() ? -1L : lessons.get(0).getId(),
                        null);
            }
        }

        if (getAppActivity().isStartScreen()) {
            getAppActivity().logFirebaseEvent(AnalyticsEvent2.VIEW_LESSONS);
        }
    }

    @Override
    public void onItemSelected(long id, Bundle arg) {
        Lesson lesson = getRepository().getLesson(id);

        // Lessons without items, or still in Creating status, are not opened; a dialog is shown
        // instead.
        if (lesson.getItemCount() == 0 || getRepository().getUserDatabase().getLessonStatus(lesson) == LessonStatus.Creating) {
            Dialogs.showConfirmDialogForActivity(getAppActivity(), R.string.learn_emptyLesson, false);

        } else {
            super.onItemSelected(id, arg);
        }
    }

    @Override
    public void setChecked(boolean check) {
        filtered = check;
        getListAdapter().getFilter().filter(Boolean.toString(check));
    }

    @Override
    public boolean isChecked() {
        return filtered;
    }

    @Override
    public boolean isEnabled() {
        return filterNeeded;
    }

    @Override
    public void toggle() {
        filtered = !filtered;
        // Notification waits until filtering finishes, because position 0 may then hold a
        // different lesson.
        getListAdapter().getFilter().filter(Boolean.toString(filtered), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                BaseActivity2 host = getCallbacks();
                BaseFragment neighbor = host.getNextFragment(LessonListFragment.this);
                if (neighbor instanceof ItemSource) {
                    host.notifySelected(neighbor, getListAdapter().getItemId(0), createItemArgs(0));
                }
            }
        });
    }

    // Loads the lessons of a group or of a folder; a non-positive id gives an empty list
    private List<Lesson> loadLessons(long folderId, boolean groupMode) {
        this.folderId = folderId;
        this.groupMode = groupMode;

        List<Lesson> lessons;
        BaseActivity activity = getAppActivity();

        // A non-positive id speaks an empty string and yields an empty list.
        if (folderId > 0) {
            if (groupMode) {
                LessonGroup group = getRepository().getLessonGroup(folderId);
                activity.speak(group.getName());
                lessons = group.getLessons();
            } else {
                LessonFolder folder = getRepository().getLessonFolder(folderId);
                activity.speak(folder.getName());
                lessons = folder.getLessons();
            }

        } else {
            activity.speak("");
            lessons = new ArrayList<>(0);
        }

        // A new adapter is set on every load, so earlier checked flags and filter state do not
        // carry over.
        LessonAdapter adapter = new LessonAdapter(activity, getListView(), lessons, !groupMode);
        setListAdapter(adapter);

        // The multi-choice callback is given whether the tutorial is running.
        boolean multiSelectGS = activity.getMemoApplication().isTutorialRunning();
        getListView().setMultiChoiceModeListener(new LessonActionModeCallback(multiSelectGS));

        return lessons;
    }

    @Override
    public void writePreferences(SharedPreferences.Editor editor) {
        super.writePreferences(editor);

        editor.putLong(FOLDER_ID_KEY, folderId);
        editor.putBoolean(GROUP_MODE_STATE_KEY, groupMode);

        LessonAdapter adapter = getListAdapter();
        // Checked flags are saved only once an adapter exists.
        if (adapter != null) {
            boolean[] checked = adapter.getCheckedItems();
            editor.putString(STORED_CHECKED_POSITIONS_KEY, Serializer2.serialize(checked));
        }

        editor.putBoolean(FILTERED_KEY, filtered);
        editor.putBoolean(FILTER_NEEDED_KEY, filterNeeded);
    }

    @Override
    public void readPreferences(SharedPreferences preferences, ReturnMode mode) {
        super.readPreferences(preferences, mode);
        long folderId = preferences.getLong(FOLDER_ID_KEY, 0);
        boolean groupMode = preferences.getBoolean(GROUP_MODE_STATE_KEY, false);
        // Reloading comes first, so the checked flags and filter are applied to the new adapter.
        loadLessons(folderId, groupMode);

        String chckd = preferences.getString(STORED_CHECKED_POSITIONS_KEY, null);

        boolean[] checked = Serializer2.deserialize(chckd);
        if (checked != null) {
            getListAdapter().setCheckedItems(checked);
        }
        setChecked(preferences.getBoolean(FILTERED_KEY, false));
        filterNeeded = preferences.getBoolean(FILTER_NEEDED_KEY, false);
    }

    private boolean isMixedLearningStatus() {
        UserDatabase database = getRepository().getUserDatabase();

        boolean learning = false;
        boolean suspended = false;

        // Any status other than Learning counts toward the second kind. The method returns true as
        // soon as both kinds appear, so an empty or uniform list yields false.
        for (Lesson lesson : getListAdapter().getEntities()) {
            LessonStatus lessonStatus = database.getLessonStatus(lesson);
            if (lessonStatus == LessonStatus.Learning) {
                learning = true;
            } else {
                suspended = true;
            }

            if (learning && suspended) {
                return true;
            }
        }

        return false;
    }

}
