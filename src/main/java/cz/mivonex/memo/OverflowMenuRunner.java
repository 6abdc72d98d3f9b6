/*
 * A Runnable that opens the given toolbar's overflow menu when run, such as when posted for later.
 */
package cz.mivonex.memo;

import androidx.appcompat.widget.Toolbar;

public class OverflowMenuRunner implements Runnable {
    public final Toolbar toolbar;

    public OverflowMenuRunner(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        toolbar.showOverflowMenu();
    }
}
