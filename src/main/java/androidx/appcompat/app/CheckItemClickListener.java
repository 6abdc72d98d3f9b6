/*
 * Handles a tap on a multi-choice dialog row. It first copies the row's new checked state into the
 * params' checked-items array, if there is one, then reports the dialog, position and state to the
 * checkbox listener.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;


public class CheckItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams builder;
    public final AlertController.RecycleListView listView;
    public final AlertController controller;

    public CheckItemClickListener(AlertController.AlertParams builder, AlertController.RecycleListView listView, AlertController controller) {
        this.builder = builder;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.builder.mCheckedItems != null) {
            this.builder.mCheckedItems[position] = this.listView.isItemChecked(position);
        }
        // This runs even when mCheckedItems is null, so mOnCheckboxClickListener must be non-null
        // or this line throws.
        this.builder.mOnCheckboxClickListener.onClick(this.controller.mDialog, position, this.listView.isItemChecked(position));
    }
}
