/*
 * Forwards menu callbacks from a MenuBuilder to the click listener held by the given
 * ActionMenuView. A selection counts as handled only if that listener exists and returns true.
 * Menu mode changes are ignored.
 */
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.annotation.NonNull;
import android.view.MenuItem;

/**
 * Implementace callbacku z {@link MenuBuilder}.
 *
 */
public class MenuCallbackAdapter implements MenuBuilder.Callback {

    public final ActionMenuView host;

    public MenuCallbackAdapter(ActionMenuView host) {
        this.host = host;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuBuilder circularIndicator, @NonNull MenuItem item) {
        // The listener is read from the host on every call, so a listener set or replaced after
        // construction is still used.
        ActionMenuView.OnMenuItemClickListener listener = host.mOnMenuItemClickListener;

        if (listener != null) {
            return listener.onMenuItemClick(item);
        }

        // With no listener set, false reports the item as not handled.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenuModeChange(@NonNull MenuBuilder circularIndicator) {
    }
}
