/*
 * Runnable that calls SourceLoader.runPending for the held owner; create builds one.
 */
package cz.mivonex.memo;

public final class OwnerRunnable implements Runnable {
    public final SourceLoader owner;

    public OwnerRunnable(SourceLoader owner) {
        this.owner = owner;
    }

    public static Runnable create(SourceLoader owner) {
        return new OwnerRunnable(owner);
    }

    @Override
    public void run() {
        SourceLoader.runPending(owner);
    }
}
