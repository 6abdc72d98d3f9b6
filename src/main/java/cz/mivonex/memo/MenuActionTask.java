/*
 * Runnable that defers one call to ItemMenuController.updateStatusItems, using the menu, menu item
 * and items captured at construction. The call can then run later through anything that accepts a
 * Runnable.
 */
package cz.mivonex.memo;

import android.view.Menu;
import android.view.MenuItem;

import cz.mivonex.memo.entity.element.Item;

public class MenuActionTask implements Runnable {

    public final ItemMenuController controller;
    public final Menu menu;
    public final MenuItem menuItem;
    public final Item[] items;

    public MenuActionTask(ItemMenuController argController,
                          Menu argMenu, MenuItem argMenuItem,
                          Item[] argItems) {
        super();

        this.controller = argController;
        this.menu = argMenu;
        this.menuItem = argMenuItem;
        // The array reference is kept, so changes to its elements before run are seen by the call.
        this.items = argItems;
    }

    @Override
    public void run() {
        controller.updateStatusItems(menu, menuItem, items);
    }
}
