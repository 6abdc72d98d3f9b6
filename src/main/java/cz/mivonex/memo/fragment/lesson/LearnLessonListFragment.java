/*
 * Lists the lessons to learn for one level and opens LearnItemListActivity for a picked lesson.
 * onListViewReady starts at the level in the user settings. It moves on to following levels until
 * one has lessons, and records where it stopped in level. setLevel instead loads exactly the given
 * level into the existing adapter and tells a following ItemSource pane about the first row. The
 * level is saved to preferences and restored through setLevel, so the adapter must already exist
 * when readPreferences runs.
 */
package cz.mivonex.memo.fragment.lesson;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.LessonListFragment;
import cz.mivonex.memo.DialogListener;
import cz.mivonex.memo.Dialogs;
import cz.mivonex.memo.ItemDetailLauncher;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.LearnLessonAdapter;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;
import cz.mivonex.memo.activity.lesson.LearnItemListActivity;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.List;

public class LearnLessonListFragment extends LessonListFragment<LearnLessonAdapter> implements ItemDetailLauncher, PreferenceMigration {

    public static final String SKIPABLE_KEY = "LearnLessonListFragment_ATTR_SKIPABLE";

    public static final String LEVEL_KEY = "LearnLessonListFragment_LEVEL";

    public Level level;

    @Override
    public void onListViewReady(View view, ListView listView) {
        BaseActivity activity = getAppActivity();

        Bundle args = activity.getIntent().getExtras();
        // Missing intent extras count as not skippable.
        boolean skipable = args != null && args.getBoolean(SKIPABLE_KEY, false);

        List<Lesson> lessons = loadLessonsForLevel(getRepository().getUserDatabase().getSettings().getLevel());

        // An empty list can only come back when the fall-through in loadLessonsForLevel reached a
        // null level. A skippable screen is then closed, otherwise a message is shown.
        if (lessons.isEmpty()) {
            if (skipable) {
                activity.onBackPressed();
            } else {
                Dialogs.showMessageDialog(activity, R.string.learn_noLessonToLearn, new DialogListener(this, activity));
            }
        } else {
            setListAdapter(new LearnLessonAdapter(activity, listView, lessons));

            listView.setMultiChoiceModeListener(new LessonActionModeCallback(true));

            if (activity.isStartScreen()) {
                activity.logFirebaseEvent(AnalyticsEvent2.VIEW_LEARN_LESSONS);
            }
        }
    }

    @Override
    public Class<? extends Activity> getTargetClass() {
        return LearnItemListActivity.class;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;

        // No fall-through here, so a level without lessons leaves the list empty.
        List<Lesson> lessons = getRepository().getLessonsToLearn(level);
        getListAdapter().setLessons(lessons);

        BaseActivity2 host = getCallbacks();
        BaseFragment neighbor = host.getNextFragment(this);
        if (neighbor instanceof ItemSource) {
            host.notifySelected(neighbor, getListAdapter().getItemId(0), createItemArgs(0));
        }
    }

    // Falls through to the next level until one with lessons is found
    private List<Lesson> loadLessonsForLevel(Level level) {
        List<Lesson> lessons = getRepository().getLessonsToLearn(level);

        // Recursion stops either at a null level or at the first level with lessons. Only then is
        // level assigned, so it holds the level actually shown, or null when no level had lessons.
        if (level != null && lessons.isEmpty()) {
            return loadLessonsForLevel(level.next());
        } else {
            this.level = level;
            return lessons;
        }
    }

    @Override
    public void writePreferences(SharedPreferences.Editor editor) {
        super.writePreferences(editor);
        // Stored as ordinal plus one so that 0 can stand for null; a level with ordinal 2 is
        // written as 3.
        editor.putInt(LEVEL_KEY, level != null ? level.ordinal() + 1 : 0);
    }

    @Override
    public void readPreferences(SharedPreferences preferences, ReturnMode mode) {
        super.readPreferences(preferences, mode);
        int nr = preferences.getInt(LEVEL_KEY, 0);
        // Reverses the encoding: 3 gives values()[2] and 0 gives null.
        setLevel(nr > 0 ? Level.values()[nr - 1] : null);
    }
}
