/*
 * Forwards each checked change of a compound button to the list view tied to the given adapter. It
 * sets the row at the stored position to the same checked state.
 */
package cz.mivonex.memo;

import android.widget.CompoundButton;

public class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckableAdapter source;

    public final int position;

    public ItemCheckedListener(CheckableAdapter source, int position) {
        this.source = source;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(
				final CompoundButton buttonView, boolean isChecked) {
        CheckableAdapter.listViewOf(source).setItemChecked(position, isChecked);
    }
}
