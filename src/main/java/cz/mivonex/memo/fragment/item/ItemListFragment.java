/*
 * Lists items with multi-choice selection and a context action menu. On receive without a saved
 * list flag, it sorts the items and passes the first one to the next fragment. It saves and
 * restores which rows are checked. After each reload or receive, it attaches a fresh
 * ActionModeCallback, which turns the checked flags into Item objects for the menu controller and
 * closes the action mode when the selection becomes empty.
 */
package cz.mivonex.memo.fragment.item;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

import cz.mivonex.memo.AnalyticsEvent;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.BaseListFragment;
import cz.mivonex.memo.ContextActionCallback;
import cz.mivonex.memo.ItemListAdapter;
import cz.mivonex.memo.ItemMenuController;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.TutorialHelper;
import cz.mivonex.memo.entity.element.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item list fragment.
 */
public class ItemListFragment extends cz.mivonex.memo.ItemListFragment<ItemListAdapter> {
    public static final String CHECKED_POSITIONS_KEY = "ItemListFragment_STORED_CHECKED_POSITIONS";

    public ItemListFragment() {
        super(R.layout.fragment_item_list, 3);
    }

    @Override
    public void reloadItems() {
        super.reloadItems();
        // The callback captures the current list adapter in its constructor, so it is recreated
        // after each reload.
        getListView().setMultiChoiceModeListener(new ActionModeCallback());
    }

    @Override
    public void onReceive(long deletedId, Bundle savedState) {
        super.onReceive(deletedId, savedState);

        getListView().setMultiChoiceModeListener(new ActionModeCallback());
        // Auto selection runs when there is no saved state or LIST_INIT is not true, so a restore
        // with LIST_INIT set skips it.
        if (savedState == null || !savedState.getBoolean("LIST_INIT", false)) {
            BaseActivity2 app = getCallbacks();
            BaseFragment itemFragment = app.getNextFragment(this);
            if (itemFragment instanceof ItemSource) {
                List<Item> items = ((ItemListAdapter) getListAdapter()).getEntities();
                if (!items.isEmpty()) {
                    // Items are sorted by their natural order, and the ID of the first item after
                    // sorting becomes the selection.
                    Collections.sort(items);
                    long selectedId = items.get(0).getId();

                    long[] itemIds = new long[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        itemIds[i] = items.get(i).getId();
                    }

                    Bundle detailBundle = new Bundle();
                    detailBundle.putLongArray(ItemDetailPagerFragment.ITEM_IDS_KEY, itemIds);

                    // The next fragment gets the first sorted item's ID with the arguments built
                    // by createItemArgs(0).
                    app.notifySelected(itemFragment, selectedId, createItemArgs(0));
                }
            }
        }

        BaseActivity actAct = getAppActivity();
        // The items view event is logged only when the activity is the start screen.
        if (actAct.isStartScreen()) {
            actAct.logFirebaseEvent(AnalyticsEvent2.VIEW_ITEMS);
        }
    }

    @Override
    public ItemListAdapter createAdapter(List<Item> items) {
        return new ItemListAdapter(getAppActivity(), getListView(), items);
    }

    @Override
    public void writePreferences(SharedPreferences.Editor editor) {
        super.writePreferences(editor);

        ItemListAdapter adapter = getListAdapter();
        if (adapter != null) {
            // Checked rows are stored as serialized booleans indexed by list position.
            editor.putString(CHECKED_POSITIONS_KEY, Serializer2.serializeBooleans(adapter.getCheckedItems()));
        }
    }

    @Override
    public void readPreferences(SharedPreferences sharedPreferences, PreferenceMigration.ReturnMode returnMode) {
        super.readPreferences(sharedPreferences, returnMode);

        String stored = sharedPreferences.getString(CHECKED_POSITIONS_KEY, null);
        boolean[] checkedPositions = Serializer2.deserializeBooleans(stored);
        // Checked flags are applied only when deserialization returns an array and an adapter
        // already exists.
        if (checkedPositions != null) {
            ItemListAdapter adapter = getListAdapter();
            if (adapter != null) {
                adapter.setCheckedItems(checkedPositions);
            }
        }
    }

    /**
     * As an inner class it reads the outer fragment's adapter and resources; its menu controller
     * is created once per callback.
     */
    private final class ActionModeCallback extends ContextActionCallback {
        public final ItemMenuController menuActions = new ItemMenuController(getAppActivity(), true);

        public ActionModeCallback() {
            super(R.menu.menu_item_context, ItemListFragment.this.getListAdapter());
        }

        private List<Item> getSelectedItems() {
            List<Item> items = new ArrayList<>();
            boolean[] checkedPositions = getCheckedItems();
            // Flag i maps to adapter position i; flags {false, true, true} yield the items at
            // positions 1 and 2.
            for (int i = 0; i < checkedPositions.length; i++) {
                if (checkedPositions[i]) {
                    Item item = ItemListFragment.this.getListAdapter().getItem(i);
                    items.add(item);
                }
            }
            return items;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            List<Item> checked = getSelectedItems();
            boolean result = menuActions.onMenuItemSelected(getAppActivity(), item, checked.toArray(new Item[0]));
            // The action mode is closed only when the menu controller reports that it handled the
            // item.
            if (result)
                mode.finish();
            return result;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            super.onItemCheckedStateChanged(mode, position, id, checked);
            List<Item> items = getSelectedItems();

            // Unchecking the last row ends the action mode; otherwise the title shows the
            // selected-label text followed by the count, and the menu is updated for the current
            // selection.
            if (items.isEmpty())
                mode.finish();
            else {
                mode.setTitle(getResources().getString(R.string.menu_selected) + ' ' + items.size());
                menuActions.updateMenu(mode.getMenu(), getResources(), getAppActivity().getMainLooper(), false,
                    items.toArray(new Item[0]));
                // The start-item tutorial is shown only when exactly one item is selected.
                if (items.size() == 1)
                    TutorialHelper.showInActivity((Activity) getAppActivity(),
                            AnalyticsEvent.ITEM_LIST_START, R.id.menu_startItem);
            }
        }
    }
}
