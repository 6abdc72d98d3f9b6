/*
 * When run, advances the practice menu's fragment, reached through the timer's owner, to its next
 * item.
 */
package cz.mivonex.memo;

public class ShutdownRunnable implements Runnable {

    public final PracticeTimer owner;

    public ShutdownRunnable(PracticeTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PracticeMenuController.getFragment(owner.owner).selectNextItem();
    }
}
