/*
 * Forwards a tap on an alert list row to the builder's click listener, passing the dialog and the
 * row position, then closes the dialog unless the list is single-choice.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;


/**
 * Provides click callback for alert items
 */
public class AlertItemClickListener implements AdapterView.OnItemClickListener {    
    public final AlertController.AlertParams builder;
    public final AlertController controller;

    public AlertItemClickListener(AlertController.AlertParams builder, AlertController controller) {
        this.builder = builder; this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.mOnClickListener.onClick(controller.mDialog, position);
        // Single-choice lists leave the dialog open after the click.
        if (!builder.mIsSingleChoice) {
            controller.mDialog.dismiss();
        }
    }
}
