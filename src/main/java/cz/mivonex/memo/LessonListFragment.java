/*
 * Base list fragment for lessons. It keeps the selected row across restarts and runs a contextual
 * action mode for multi-selection. writePreferences saves the position, and readPreferences
 * restores it only for certain return modes. The inner callback collects the checked lessons from
 * the adapter's checked flags, and shows the start action only when every checked lesson is Ready.
 * Starting moves each lesson into learning and logs analytics. It then either opens the next
 * learning item or shows a message counting the added lessons.
 */
package cz.mivonex.memo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;

import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class LessonListFragment<T extends CheckableAdapter> extends BaseListFragment<T> {

    public static final String POSITION_KEY = "LessonListFragment_POSITION";

    public LessonListFragment() {
        super(R.layout.fragment_lesson_list, 3);
    }

    public void writePreferences(SharedPreferences.Editor edit) {
        edit.putInt(POSITION_KEY, getSelectedPosition());
    }

    public void readPreferences(final SharedPreferences prefs, PreferenceMigration.ReturnMode returnMode) {
        // Only a return after reorientation or with a neighbor restores the row; other modes keep
        // the default selection. A missing key yields -1.
        if (returnMode == PreferenceMigration.ReturnMode.Reoriented || returnMode == PreferenceMigration.ReturnMode.CombackWithNeighbor) {
            setSelectedPosition(prefs.getInt(POSITION_KEY, -1));
        }
    }

    public class LessonActionModeCallback extends ContextActionCallback {

        /**
         * When true, a successful start goes straight into learning. When false, only a message
         * with the number of added lessons is shown.
         */
        public final boolean showLearnedDialog;

        public LessonActionModeCallback(boolean showLearnedDialog) {
            super(R.menu.menu_lesson_context, (CheckedItemsHolder) LessonListFragment.this.getListAdapter());
            this.showLearnedDialog = showLearnedDialog;
        }

        /**
         * Flag i maps to adapter item i, so the result keeps list order. It is empty when nothing
         * is checked.
         */
        private List<Lesson> getSelectedLessons() {
            List<Lesson> selected = new ArrayList<>();
            boolean[] checkedItems = getCheckedItems();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    selected.add(((CheckableAdapter) getListAdapter()).getItem(i));
                }
            }
            return selected;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.menu_startLesson) {
                BaseActivity activity = getAppActivity();
                List<Lesson> selectedLessons = getSelectedLessons();
                for (Lesson lesson : selectedLessons) {
                    // A failure on any lesson returns false at once. Lessons already started stay
                    // started, the action mode stays open, and the user property update is
                    // skipped.
                    try {
                        getRepository().startLessonLearning(lesson.getId());
                    } catch (Exception e) {
                        Logger2.error(this, "Lesson %s starting failed: %s", lesson.getName(), e.getMessage());
                        return false;
                    }
                    Bundle props = new Bundle();
                    props.putString("content_type", "lesson");
                    props.putString("item_id", lesson.getNumberedName());
                    activity.logFirebaseEvent(AnalyticsEvent2.LESSON_START, props);
                }
                // The user property comes from the repository's total count of Learning lessons,
                // not from how many were just started.
                int activeLessonCount = getRepository().getLessonCount(LessonStatus.Learning);
                activity.setFirebaseUserProperty(AnalyticsEventState.LEARNED_LESSONS, String.valueOf(activeLessonCount));
                mode.finish();
                if (showLearnedDialog) {
                    // If openNextItemAndFinish returns false, a toast is shown and the current
                    // activity class is navigated to instead.
                    if (!LearnFlow.openNextItemAndFinish(activity)) {
                        activity.showToastRes(R.string.learn_allLessonItemsLearned);
                        activity.navigateAndFinish(activity.getClass());
                    }
                } else {
                    LearnFlow.showLessonAddedMessage(activity, selectedLessons.size());
                }
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Makes the toolbar visible again before the superclass clean-up runs.
            getAppActivity().getToolbar().setVisibility(View.VISIBLE);
            super.onDestroyActionMode(mode);
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            super.onItemCheckedStateChanged(mode, position, id, checked);
            List<Lesson> selected = getSelectedLessons();
            // Unchecking the last lesson closes the mode instead of leaving an empty selection.
            if (selected.isEmpty()) {
                mode.finish();
                return;
            }
            mode.setTitle(getResources().getString(R.string.menu_selected) + " " + selected.size());
            // One lesson that is not Ready, for example one already Learning among three selected,
            // hides the start action. The loop stops at the first such lesson.
            boolean allLessonsLearnable = true;
            for (Lesson lesson : selected) {
                LessonStatus lessonStatus = getRepository().getUserDatabase().getLessonStatus(lesson);
                if (lessonStatus != LessonStatus.Ready) {
                    allLessonsLearnable = false;
                    break;
                }
            }
            mode.getMenu().findItem(R.id.menu_startLesson).setVisible(allLessonsLearnable);
            // The toolbar tutorial for the start action is offered only when a single startable
            // lesson is selected.
            if (allLessonsLearnable && selected.size() == 1) {
                TutorialHelper.showInToolbarHost(getAppActivity(), AnalyticsEvent.LESSON_LIST_START, R.id.menu_startLesson);
            }
        }
    }
}
