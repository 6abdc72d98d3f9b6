/*
 * Runnable that, when run, calls runPending on the DeferredHost given at construction; it holds no
 * other state.
 */
package cz.mivonex.memo;

public class DelayedCallRunnable implements Runnable {
    public final DeferredHost deferredHost;

    public DelayedCallRunnable(DeferredHost deferredHost) {
        this.deferredHost = deferredHost;
    }

    @Override
    public void run() {
        deferredHost.runPending();
    }
}
