/*
 * Thread that sleeps for delayMillis and then checks whether practice is still started and the
 * controller's fragment still has a view and an item id equal to itemId. Only then does it post a
 * ShutdownRunnable to that view's thread. The null check comes before the comparison because
 * comparing a null id would fail when unboxed. Interruption is rethrown unchecked.
 */
package cz.mivonex.memo;

public class PracticeTimer extends Thread {
    public final PracticeMenuController owner;
    public final int delayMillis;
    public final long itemId;

    public PracticeTimer(PracticeMenuController owner, int delayMillis, long itemId) {
        this.owner = owner;
        this.delayMillis = delayMillis;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        try {
            sleep(delayMillis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (PracticeMenuController.isPracticeStarted(owner) &&
                PracticeMenuController.getFragment(owner).getView() != null &&
                PracticeMenuController.getFragment(owner).getItemId() != null &&
                PracticeMenuController.getFragment(owner).getItemId() == itemId) {
            PracticeMenuController.getFragment(owner).getView().post(new ShutdownRunnable(this));
        }
    }
}
