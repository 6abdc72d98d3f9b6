/*
 * ListAdapter that also keeps one checked flag per position, readable and settable as a boolean
 * array.
 */
package cz.mivonex.memo;

import android.widget.ListAdapter;

public interface CheckedItemsHolder extends ListAdapter {
	void clearCheckedItems();

	boolean[] getCheckedItems();

	void setCheckedItems(boolean[] states);

	boolean setItemChecked(int position, boolean state);
}
