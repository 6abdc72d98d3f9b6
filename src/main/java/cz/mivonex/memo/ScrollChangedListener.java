/*
 * Scroll listener that forwards every scroll-change callback to the held ScrollTracker.
 */
package cz.mivonex.memo;

import android.view.ViewTreeObserver;

public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ScrollTracker host;

    public ScrollChangedListener(ScrollTracker host) {
        this.host = host;
    }

    @Override
    public void onScrollChanged() {
        host.handleScrollChanged();
    }

}
