/*
 * Shows either every lesson folder or the groups of one folder, and opens LessonListActivity for a
 * chosen row. onReceive or readPreferences calls loadFolder, which sets folderId and builds the
 * matching adapter. createItemArgs then tells the lesson list whether the chosen id is a group or
 * a folder. A filter toggle is enabled only when the listed containers mix ones with and without
 * not-learned lessons, and it filters the adapter. When the adapter keeps checked items, a
 * contextual action mode suspends or resumes the checked folders.
 */
package cz.mivonex.memo.fragment.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;

import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.AutoStartFolderAdapter;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.BaseListFragment;
import cz.mivonex.memo.EntityAdapter;
import cz.mivonex.memo.CheckedItemsHolder;
import cz.mivonex.memo.ContextActionCallback;
import cz.mivonex.memo.FilterToggle;
import cz.mivonex.memo.ItemDetailLauncher;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.LessonFolderAdapter;
import cz.mivonex.memo.LessonGroupAdapter;
import cz.mivonex.memo.PreferenceMigration;
import androidx.annotation.PluralsRes;
import cz.mivonex.memo.R;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.activity.lesson.LessonListActivity;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.lesson.LessonContainer;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonGroup;

import java.util.ArrayList;
import java.util.List;

public class LessonFolderListFragment extends BaseListFragment<EntityAdapter<?>> implements ItemSource, PreferenceMigration, ItemDetailLauncher, FilterToggle {

    public static final String FOLDER_ID_KEY = "LessonFolderListFragment_FOLDER_ID";
    public static final String FILTER_NEEDED_KEY = "LessonFolderListActivity_FILTER_NEEDED";
    public static final String FILTERED_KEY = "LessonFolderListActivity_FILTERED";
    public static final String POSITION_KEY = "LessonFolderListFragment_POSITION";
    public static final String STORED_CHECKED_POSITIONS_KEY = "LessonFolderListFragment_STORED_CHECKED_POSITIONS";

    /**
     * A value of 0 or less means the top-level folder list; a positive value is the folder whose
     * groups are shown.
     */
    public long folderId;
    /**
     * filtered is the current toggle state; filterNeeded decides whether the toggle is enabled at
     * all.
     */
    public boolean filtered;
    public boolean filterNeeded;

    public LessonFolderListFragment() {
        super(R.layout.fragment_lesson_folder_list, 3);
    }

    @Override
    public void onListViewReady(View view, ListView listView) {
    }

    // A positive id lists the groups of that folder, otherwise all folders are listed
    private void loadFolder(long folderId) {
        this.folderId = folderId;
        BaseActivity activity = getAppActivity();

        if (folderId > 0) {
            List<LessonGroup> groups = getRepository().getLessonGroups(folderId);
            setListAdapter(new LessonGroupAdapter(activity, groups));
            // Groups get single choice mode, and no multi-choice listener is installed in this
            // branch.
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        } else {
            List<LessonFolder> folders = getRepository().getLessonFolders();

            LessonFolderAdapter adapter;
            StartLearningMode mode = getRepository().getUserDatabase().getSettings().getStartLearningMode();

            // Both automatic start modes use AutoStartFolderAdapter; every other mode uses the
            // plain folder adapter.
            if (mode == StartLearningMode.AutomaticLessonStart
                    || mode == StartLearningMode.AutomaticItemStart) {
                adapter = new AutoStartFolderAdapter(activity, getListView(), folders);
            } else {
                adapter = new LessonFolderAdapter(activity, folders);
            }
            setListAdapter(adapter);

            // The action callback reads checked flags from the adapter, so it is attached only
            // when the adapter implements CheckedItemsHolder.
            if (adapter instanceof CheckedItemsHolder) {
                getListView().setMultiChoiceModeListener(new LessonFolderActionCallback());
            }
        }
    }

    @Override
    public Bundle createItemArgs(int position) {
        Bundle args = new Bundle();
        // LessonListFragment.onReceive reads this flag: true makes it load the id as a group,
        // false as a folder.
        args.putBoolean(LessonListFragment.GROUP_MODE_KEY, folderId > 0);
        return args;
    }

    @Override
    public Class<? extends Activity> getTargetClass() {
        return LessonListActivity.class;
    }

    @Override
    public void setChecked(boolean check) {
        filtered = check;
        // The adapter's filter receives "true" or "false" as its constraint; unlike toggle, no
        // neighbouring pane is notified.
        getListAdapter().getFilter().filter(Boolean.toString(check));
    }

    @Override
    public void toggle() {
        filtered = !filtered;
        // The neighbour is told only after filtering completes, because the filter can change
        // which entry sits at position 0.
        getListAdapter().getFilter().filter(Boolean.toString(filtered), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                BaseActivity2 host = getCallbacks();
                BaseFragment neighbor = host.getNextFragment(LessonFolderListFragment.this);
                if (neighbor instanceof ItemSource) {
                    host.notifySelected(neighbor, getListAdapter().getItemId(0), createItemArgs(0));
                }
            }
        });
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
    public void onReceive(long id, Bundle args) {
        loadFolder(id);
        // Runs after loadFolder so it inspects the freshly built adapter; a mixed list switches
        // the filter on by default.
        filterNeeded = isMixedSuspendState();
        if (filterNeeded) {
            setChecked(true);
        }

        if (getAppActivity().isStartScreen()) {
            // Id 0 means the folder level was opened, any other id a folder's groups.
            if (id == 0) {
                getAppActivity().logFirebaseEvent(AnalyticsEvent2.VIEW_FOLDERS);
            } else {
                getAppActivity().logFirebaseEvent(AnalyticsEvent2.VIEW_GROUPS);
            }
        }
    }

    /**
     * Returns true as soon as it has seen one container for which hasNotLearnedLesson is true and
     * one for which it is false. An empty or uniform list gives false. For example, results true,
     * true, false return at the third container.
     */
    private boolean isMixedSuspendState() {
        boolean susp = false;
        boolean reg = false;

        // Raw casts let the same loop walk the group adapter and the folder adapter as
        // LessonContainer entities.
        for (LessonContainer container : (List<LessonContainer>) ((EntityAdapter) getListAdapter()).getEntities()) {
            if (getRepository().hasNotLearnedLesson(container.getLessons())) {
                susp = true;
            } else {
                reg = true;
            }

            if (susp && reg) {
                return true;
            }
        }

        return false;
    }

    private LessonFolderAdapter getFolderAdapter() {
        return (LessonFolderAdapter) getListAdapter();
    }

    /**
     * Lets the inner action callback reach the folder adapter of a given fragment.
     */
    public static LessonFolderAdapter adapterOf(LessonFolderListFragment fragment) {
        return fragment.getFolderAdapter();
    }

    @Override
    public void writePreferences(SharedPreferences.Editor editor) {
        editor.putInt(POSITION_KEY, getSelectedPosition());
        editor.putLong(FOLDER_ID_KEY, folderId);

        EntityAdapter<?> adapter = getListAdapter();
        // Checked flags are saved only for adapters that keep them.
        if (adapter instanceof CheckedItemsHolder) {
            boolean[] checked = ((CheckedItemsHolder) adapter).getCheckedItems();
            editor.putString(STORED_CHECKED_POSITIONS_KEY, Serializer2.serialize(checked));
        }

        editor.putBoolean(FILTERED_KEY, filtered);
        editor.putBoolean(FILTER_NEEDED_KEY, filterNeeded);
    }

    @Override
    public void readPreferences(SharedPreferences preferences, ReturnMode mode) {
        long folderId = preferences.getLong(FOLDER_ID_KEY, 0);
        // The adapter is rebuilt first, so the restored checked flags and filter apply to the new
        // one.
        loadFolder(folderId);

        String chckd = preferences.getString(STORED_CHECKED_POSITIONS_KEY, null);

        EntityAdapter<?> adapter = getListAdapter();

        boolean[] checked = Serializer2.deserialize(chckd);
        // Checked flags are restored only when deserialization yields an array and the adapter
        // keeps checked items.
        if (checked != null && adapter instanceof CheckedItemsHolder) {
            ((CheckedItemsHolder) adapter).setCheckedItems(checked);
        }
        setChecked(preferences.getBoolean(FILTERED_KEY, false));
        filterNeeded = preferences.getBoolean(FILTER_NEEDED_KEY, false);

        // The selected position is restored only after a reorientation or a return with a
        // neighbour; other modes leave the selection alone.
        if (mode == ReturnMode.Reoriented || mode == ReturnMode.CombackWithNeighbor) {
            setSelectedPosition(preferences.getInt(POSITION_KEY, -1));
        }
    }

    private class LessonFolderActionCallback extends ContextActionCallback {

        public LessonFolderActionCallback() {
            // The adapter must be a CheckedItemsHolder; loadFolder installs this callback only in
            // that case.
            super(R.menu.menu_lesson_folder_context, (CheckedItemsHolder) LessonFolderListFragment.adapterOf(LessonFolderListFragment.this));
        }

        /**
         * Each true flag at index i selects the folder at adapter position i, so the flag array
         * and the adapter rows must line up.
         */
        private List<LessonFolder> getCheckedFolders() {
            List<LessonFolder> checkedFolders = new ArrayList<>();
            boolean[] checked = getCheckedItems();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    checkedFolders.add(LessonFolderListFragment.adapterOf(LessonFolderListFragment.this).getItem(i));
                }
            }
            return checkedFolders;
        }

        private void showCountMessage(List<LessonFolder> folders, @PluralsRes int message) {
            if (!folders.isEmpty()) {
                int count = folders.size();
                // count is passed twice, once to pick the plural form and once as the format
                // argument, so three folders give the plural text containing 3.
                String msg = LessonFolderListFragment.this.getResources().getQuantityString(message, count, count);
                LessonFolderListFragment.this.getAppActivity().showToast(msg);
            }
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            List<LessonFolder> checkedFolders = getCheckedFolders();

            // Both actions apply the change to every checked folder through the repository, report
            // the count in a toast and end the action mode.
            if (item.getItemId() == R.id.menu_resumeLessonFolder) {

                for (LessonFolder folder : checkedFolders) {
                    LessonFolderListFragment.this.getRepository().resumeLessonFolder(folder);
                }
                showCountMessage(checkedFolders, R.plurals.learn_resumedLessonFolder);

                mode.finish();
                return true;

            } else if (item.getItemId() == R.id.menu_suspendLessonFolder) {

                for (LessonFolder folder : checkedFolders) {
                    LessonFolderListFragment.this.getRepository().suspendLessonFolder(folder);
                }
                showCountMessage(checkedFolders, R.plurals.learn_suspendedLessonFolder);

                mode.finish();
                return true;
            }

            // Returning false leaves unknown menu items unhandled.
            return false;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            super.onItemCheckedStateChanged(mode, position, id, checked);

            List<LessonFolder> checkedFolders = getCheckedFolders();

            // Unchecking the last folder closes the action mode.
            if (checkedFolders.isEmpty()) {
                mode.finish();
                return;
            }

            mode.setTitle(LessonFolderListFragment.this.getResources().getString(R.string.menu_selected) + " " + checkedFolders.size());

            boolean activatable = false;
            boolean suspendable = false;

            // A mixed selection shows both actions: one suspended and one active folder make
            // resume and suspend both visible.
            for (LessonFolder folder : checkedFolders) {
                boolean suspended = LessonFolderListFragment.this.getRepository().getUserDatabase().isSuspended(folder);
                if (suspended) {
                    activatable = true;
                } else {
                    suspendable = true;
                }
            }

            mode.getMenu().findItem(R.id.menu_resumeLessonFolder).setVisible(activatable);
            mode.getMenu().findItem(R.id.menu_suspendLessonFolder).setVisible(suspendable);
        }
    }
}
