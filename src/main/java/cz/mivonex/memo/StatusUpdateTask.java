package cz.mivonex.memo;

import android.view.Menu;
import android.view.MenuItem;

import cz.mivonex.memo.entity.element.Item;

/**
 * Updates the learning status entries of the item menu later on the main loop.
 */
public class StatusUpdateTask implements Runnable {

	public final ItemMenuController controller;
	public final Menu menu;
	public final MenuItem statusItem;
	public final Item[] items;

	public StatusUpdateTask(ItemMenuController controller, Menu menu, MenuItem statusItem, Item[] items) {
		this.controller = controller;
		this.menu = menu;
		this.statusItem = statusItem;
		this.items = items;
	}

	@Override
	public void run() {
		// Updates the menu from the item array given to the constructor, at the time the task
		// runs.
		controller.updateStatusItems(menu, statusItem, items);
	}
}
