package cz.mivonex.memo;

/**
 * Posted by the start after lessons were started automatically: tells the user how many.
 */
public class LessonStartRunnable implements Runnable {

    public final BaseActivity activity;
    public final int count;

    public LessonStartRunnable(BaseActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // The count is fixed when the runnable is built, not when it runs.
        LearnFlow.showLessonAddedMessage(activity, count);
    }
}
