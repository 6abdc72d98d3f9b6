/*
 * List adapter for Lesson entities that keeps one checked flag per position in a boolean array.
 * Each bound check box gets an ItemCheckedListener tied to its position. Labels come from each
 * lesson's numbered name, and ids from its id.
 */
package cz.mivonex.memo;

import android.widget.CheckBox;
import android.widget.ListView;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.List;

public abstract class CheckableAdapter extends EntityAdapter<Lesson> implements CheckedItemsHolder {

	public final ListView listView;
	/**
	 * Indexed by list position and sized from the item count at construction and on resetChecked.
	 * Any position used must be below its length.
	 */
	public boolean[] checked;

	public CheckableAdapter(BaseActivity context, ListView listView,
			List<Lesson> arrayOfObjects) {
		super(context, arrayOfObjects);

		this.listView = listView;

		checked = new boolean[arrayOfObjects.size()];
	}

	public static ListView listViewOf(CheckableAdapter adapter) {
		return adapter.listView;
	}

	public ListView getListView() {
        return listView;
    }

	@Override
	public long getIdOf(Lesson item) {
		return item.getId();
	}

    public void resetChecked() {
        // Drops all flags and resizes the array to the current item count.
        checked = new boolean[getCount()];
    }
    
	public void bindCheckBox(CheckBox checkBox, final int position) {
		// A new listener on every bind replaces the previous one, so a reused check box reports
		// the position it was last bound to.
		checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this, position));
	}
	
	@Override
	public boolean[] getCheckedItems() {
		// Returns the live array, not a copy, so changes made by the caller show in the adapter.
		return checked;
	}

	@Override
	public void setCheckedItems(boolean[] checkedItems) {
		// Stores the given array as is; later index lookups are checked against its length, not
		// the item count.
		this.checked = checkedItems;
	}

	public boolean isChecked(int index) {
		return checked[index];
	}

    @Override
    public void clearCheckedItems() {
        // Clears in place without notifyDataSetChanged, so this call does not refresh views.
        for (int i = 0; i < checked.length; i ++) {
            checked[i] = false;
        }
    }

	@Override
	public boolean setItemChecked(int position, boolean isChecked) {
		// Only a real change refreshes the list and returns true; setting the current state again
		// returns false with no refresh.
		if (checked[position] != isChecked) {
			checked[position] = isChecked;
			notifyDataSetChanged();
			return true;
		}
		return false;
	}

	@Override
	public String getLabelOf(Lesson item) {
		return item.getNumberedName();
	}
}
