/*
 * Mirrors a compound button's checked state onto the adapter's list view: each instance is bound
 * to one row position and, on every change, marks that row checked or unchecked to match.
 */
package cz.mivonex.memo;

import android.widget.CompoundButton;
import android.widget.ListView;

public class ItemCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    public final AutoStartFolderAdapter adapter;

    public final int position;

    public ItemCheckedListener2(AutoStartFolderAdapter autoStartFolderAdapter, int i) {
        adapter = autoStartFolderAdapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        final ListView lst = AutoStartFolderAdapter.getListView(adapter);
        lst.setItemChecked(position, checked);
    }
}
