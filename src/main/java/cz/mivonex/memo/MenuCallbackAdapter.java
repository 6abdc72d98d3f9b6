package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.view.MenuItem;

/**
 * Implementace callbacku z {@link CircularIndicator}.
 *
 */
public class MenuCallbackAdapter implements CircularIndicator.MenuCallback {

    /**
     * Supplies the click listener, read on every selection.
     */
    public final MenuHost host;

    public MenuCallbackAdapter(MenuHost host) {
        this.host = host;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMenuItemSelected(@NonNull CircularIndicator circularIndicator, @NonNull MenuItem item) {
        // Read at selection time, so a listener set after construction is still used. With none,
        // the item counts as unhandled.
        MenuHost.MenuItemClickListener listener = host.menuItemClickListener;

        if (listener != null) {
            return listener.onMenuItemClick(item);
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenuClosed(@NonNull CircularIndicator circularIndicator) {
    }
}
