package cz.mivonex.memo;

/**
 * Posted by the start after items were started automatically: tells the user how many.
 */
public class ItemStartRunnable implements Runnable {

    public final BaseActivity activity;
    public final int count;

    public ItemStartRunnable(BaseActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // count is the number of items that were just started, and it is shown to the user.
        LearnFlow.showItemAddedMessage(activity, count);
    }
}
