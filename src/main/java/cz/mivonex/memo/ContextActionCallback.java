/*
 * Base for list multi-choice action modes: it inflates the given menu when the mode starts, copies
 * each item's checked state into the shared CheckedItemsHolder, and clears that holder when the
 * mode ends, while subclasses handle the action items themselves.
 */
package cz.mivonex.memo;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.AbsListView;

public abstract class ContextActionCallback implements AbsListView.MultiChoiceModeListener {

    public final int menuResId;
    public final CheckedItemsHolder selectionManager;

    public ContextActionCallback(int menuResId, CheckedItemsHolder selectionManager) {
        this.menuResId = menuResId;
        this.selectionManager = selectionManager;
    }

    public boolean[] getCheckedItems() {
        return this.selectionManager.getCheckedItems();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(menuResId, menu);
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.selectionManager.clearCheckedItems();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False reports that the menu was not changed.
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        this.selectionManager.setItemChecked(position, checked);
    }

}
