/*
 * Routes menu item clicks for a BottomNavigationBar. Clicking the already selected item while a
 * reselect listener is set calls that listener and returns true. Otherwise the result is true only
 * when a selection listener exists and returns false for the item; a missing listener gives false.
 */
package cz.mivonex.memo;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.annotation.NonNull;
import android.view.MenuItem;

public class MenuItemCallback implements MenuBuilder.Callback {
    public final BottomNavigationBar owner;

    public MenuItemCallback(BottomNavigationBar navigationBar) {
        this.owner = navigationBar;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder builder, @NonNull MenuItem item) {
        if (BottomNavigationBar.getReselectedListener(this.owner) == null
                || item.getItemId() != this.owner.getSelectedItemId()) {
            return !(BottomNavigationBar.getSelectedListener(this.owner) == null
                    || BottomNavigationBar.getSelectedListener(this.owner).onItemSelected(item));
        } else {
            BottomNavigationBar.getReselectedListener(this.owner).onItemReselected(item);
            return true;
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder builder) {
    }
}
