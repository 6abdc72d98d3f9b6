/*
 * Adds a check box to each lesson folder row. Check states live in a boolean array indexed by row
 * position. getView redraws each box from that array, and each box reports changes to an
 * ItemCheckedListener2 that is given the row position.
 */
package cz.mivonex.memo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.List;

/**
 * Lesson folders with a check box each, so that folders can be suspended and resumed when lessons
 * start automatically.
 */
public class AutoStartFolderAdapter extends LessonFolderAdapter implements CheckedItemsHolder {

	public final ListView listView;
	/**
	 * Replaced outright by clearCheckedItems and setCheckedItems, and resized by setItemChecked.
	 * It may be shorter than the item count until one of them runs.
	 */
	public boolean[] checked;

	public AutoStartFolderAdapter(BaseActivity context, ListView listView, List<LessonFolder> lessonFolders) {
		super(context, lessonFolders);
		this.listView = listView;
		this.checked = new boolean[lessonFolders.size()];
	}

	public static ListView getListView(AutoStartFolderAdapter adapter) {
		return adapter.listView;
	}

	@Override
	@NonNull
	public View getView(int position, View view, @NonNull ViewGroup parent) {
		View row = super.getView(position, view, parent);
		CheckBox checkBox = (CheckBox) row.findViewById(R.id.check_select);
		if (checkBox != null) {
			checkBox.setVisibility(View.VISIBLE);
			// The old listener is removed first. Otherwise, restoring a recycled row's state would
			// report a change under the position that row showed before.
			checkBox.setOnCheckedChangeListener(null);
			// Rows beyond the array's length, for example after the folder list grew, show as
			// unchecked.
			checkBox.setChecked(position < checked.length && checked[position]);
			checkBox.setOnCheckedChangeListener(new ItemCheckedListener2(this, position));
		}
		return row;
	}

	@Override
	public void clearCheckedItems() {
		checked = new boolean[getCount()];
		notifyDataSetChanged();
	}

	@Override
	public boolean[] getCheckedItems() {
		return checked;
	}

	@Override
	public void setCheckedItems(boolean[] states) {
		this.checked = states;
	}

	@Override
	public boolean setItemChecked(int position, boolean state) {
		// The array is first resized to the item count, keeping earlier states and padding with
		// false. It returns true and redraws only when the state really changed.
		if (checked.length != getCount()) {
			checked = java.util.Arrays.copyOf(checked, getCount());
		}
		if (checked[position] != state) {
			checked[position] = state;
			notifyDataSetChanged();
			return true;
		}
		return false;
	}
}
