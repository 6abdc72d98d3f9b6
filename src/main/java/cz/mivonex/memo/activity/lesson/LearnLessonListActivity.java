/*
 * Screen for lessons to learn, and start() is the entry point for other activities to open it,
 * with the extras taken from ActivityArguments.Start.getBundle().
 */
package cz.mivonex.memo.activity.lesson;

import android.app.Activity;
import android.content.Intent;

import cz.mivonex.memo.ActivityArguments;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.R;

/**
 * Lessons to learn at the user's level.
 */
public class LearnLessonListActivity extends BaseActivity2 {

    public LearnLessonListActivity() {
        super(R.layout.activity_learn_lesson_list);
    }

    /**
     * Unlike the lesson list, no folder id is put in the bundle.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LearnLessonListActivity.class);
        intent.putExtras(ActivityArguments.Start.getBundle());
        activity.startActivity(intent);
    }
}
