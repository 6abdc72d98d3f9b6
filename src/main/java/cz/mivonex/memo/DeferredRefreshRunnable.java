/*
 * Runnable that calls the static ProgressIndicatorBase.refresh for the held progress indicator
 * when run.
 */
package cz.mivonex.memo;

public class DeferredRefreshRunnable implements Runnable {

    public final ProgressIndicatorBase progressIndicator;

    public DeferredRefreshRunnable(ProgressIndicatorBase progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    @Override
    public void run() {
        ProgressIndicatorBase.refresh(progressIndicator);
    }

}
