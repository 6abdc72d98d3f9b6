package cz.mivonex.memo;

import android.widget.CompoundButton;

/**
 * Mirrors the check box of an item row into the checked state of the list view.
 */
public class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ItemListAdapter adapter;

    public final int position;

    public ItemCheckListener(ItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is fixed when the listener is made, so a recycled row needs a new listener
        // for its new position.
        adapter.listView.setItemChecked(position, isChecked);
    }
}
