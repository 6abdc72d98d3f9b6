/*
 * Base list fragment that shows either every item in the repository or the sorted items of one
 * lesson, and opens the item detail activity with the adapter's item ids. The show-all flag,
 * lesson id and selected position are written to preferences and read back when the screen
 * returns. On return the list is reloaded, and for reoriented or comeback-with-neighbor returns
 * the saved row is reselected and its detail reopened. Subclasses supply the adapter through
 * createAdapter.
 */
package cz.mivonex.memo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListFragment<T extends ItemBaseAdapter> extends BaseListFragment<T> implements ItemSource,
		PreferenceMigration, ItemDetailLauncher {

	public static final String LESSON_ID = "ItemListFragment_LESSON_ID";

	public static final String ALL_ITEMS = "ItemListFragment_ALL_ITEMS";

	public static final String ATTR_SHOW_ALL_ITEMS = "ItemListFragment_ATTR_SHOW_ALL_ITEMS";

	public long lessonId;

	public boolean showAllItems;

	public static final String POSITION = "ItemListFragment_POSITION";

	public ItemListFragment(int layout, int menuId) {
		super(layout, menuId);
	}

	public abstract T createAdapter(List<Item> adapter);

	/**
	 * Must run after an adapter is set, because it reads ids through getListAdapter. A stored
	 * position of -1, the default when none was saved, skips restoring.
	 */
	private void restorePosition(SharedPreferences preferences, ReturnMode returnMode) {
		if (returnMode == ReturnMode.Reoriented || returnMode == ReturnMode.CombackWithNeighbor) {
			int position = preferences.getInt(POSITION, -1);
			if (position >= 0) {
				long detailItemId = ((ItemBaseAdapter) getListAdapter()).getItemId(position);
				new Bundle().putLongArray("ItemDetailPagerFragment_ITEM_IDS",
						((ItemBaseAdapter) getListAdapter()).getItemIds());
				((BaseActivity2) getCallbacks()).onPlayProgress(this, detailItemId,
						createItemArgs(position));
				setSelectedPosition(position);
			}
		}
	}

	public void reloadItems() {
		setListAdapter(createAdapter(getRepository().getAllItems()));
	}

	@Override
	public Bundle createItemArgs(int position) {
		Bundle arguments = new Bundle();
		arguments.putLongArray("ItemDetailPagerFragment_ITEM_IDS", ((ItemBaseAdapter) getListAdapter()).getItemIds());
		return arguments;
	}

	@Override
	public Class<? extends Activity> getTargetClass() {
		return ItemDetailActivity.class;
	}

	@Override
	public void onListViewReady(View view, ListView l) {
		// handle show all mode startup
		Bundle extras = getCallbacks().getIntent().getExtras();
		// Missing extras count as not show-all. Only show-all mode loads items here; lesson mode
		// waits for onReceive.
		showAllItems = extras != null && extras.getBoolean(ATTR_SHOW_ALL_ITEMS, false);
		if (showAllItems) {
			reloadItems();
		}
	}

	@Override
	public void onReceive(long sourceId, Bundle args) {
		// A lesson id of zero or less clears the title and shows an empty list. Otherwise the
		// lesson's items are activated in the repository before its sorted items are copied into
		// the adapter.
		lessonId = sourceId;
		List<Item> items;
		if (lessonId > 0) {

			Lesson lesson = getRepository().getLesson(lessonId);

			getRepository().activateLessonItems(lesson);
			getCallbacks().setTitleText(lesson.getName());
			items = new ArrayList<Item>(lesson.getSortedItems());

		} else {
			getCallbacks().setTitleText("");
			items = new ArrayList<Item>(0);
		}

		setListAdapter(createAdapter(items));
	}

	@Override
	public void writePreferences(SharedPreferences.Editor editor) {
		editor.putBoolean(ALL_ITEMS, showAllItems);
		editor.putLong(LESSON_ID, lessonId);
		editor.putInt(POSITION, getSelectedPosition());
	}

	@Override
	public void readPreferences(SharedPreferences preferences, ReturnMode returnMode) {
		// If both show-all and a lesson id were saved, the lesson list is set last and replaces
		// the show-all list.
		showAllItems = preferences.getBoolean(ALL_ITEMS, false);
		if (showAllItems) {
			reloadItems();
			restorePosition(preferences, returnMode);
		}
		long loadLessonId = preferences.getLong(LESSON_ID, 0);
		if (loadLessonId > 0) {
			onReceive(loadLessonId, null);
			restorePosition(preferences, returnMode);
		}
	}

}
