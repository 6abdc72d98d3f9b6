/*
 * Highlights up to three controls of a LessonListActivity as tutorial targets: the lesson-name
 * text of a list row, the toolbar filter menu, and the row check box. The last two are tagged with
 * analytics events.
 */
package cz.mivonex.memo;

import android.widget.ListView;

import cz.mivonex.memo.activity.lesson.LessonFolderListActivity;
import cz.mivonex.memo.activity.lesson.LessonListActivity;

/**
 * Shows the lesson list tutorial.
 */
public class LessonListMenuTask implements Runnable {
    
    public final LessonListActivity lessonListActivity;
    
    public LessonListMenuTask(LessonListActivity lessonListActivity) {
        this.lessonListActivity = lessonListActivity;
    }
    
    @Override
    public void run() {
        ListView menuTarget = (ListView) lessonListActivity.findViewById(android.R.id.list);
        TutorialHelper.TargetPair filterTutorial = null;
        // The row-name step is built only when the app's navigation target is not
        // LessonFolderListActivity; otherwise null goes to showTargets in its place.
        if (!LessonFolderListActivity.class.equals(lessonListActivity.getMemoApplication().getNavigationTargetClass())) {
            filterTutorial = lessonListActivity.createListItemStep(menuTarget, R.id.text_lessonName);
        }
        TutorialHelper.showTargets(lessonListActivity, filterTutorial,
                TutorialHelper.buildForToolbar(lessonListActivity, AnalyticsEvent.LESSON_LIST_FILTER, R.id.menu_filter),
                TutorialHelper.buildForListView(menuTarget, AnalyticsEvent.LESSON_LIST_CHECK, R.id.check_select));
    }
}
