/*
 * Relays menu item clicks from an ActionMenuView to the toolbar's own item click listener,
 * reporting the click unhandled when that listener is unset.
 */
package androidx.appcompat.widget;

import android.view.MenuItem;


public class MenuItemClickForwarder implements ActionMenuView.OnMenuItemClickListener {
    public final Toolbar toolbar;
    public MenuItemClickForwarder(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (toolbar.mOnMenuItemClickListener != null) {
            return toolbar.mOnMenuItemClickListener.onMenuItemClick(item);
        }
        return false;
    }
}
