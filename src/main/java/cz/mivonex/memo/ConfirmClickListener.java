/*
 * Click handler that passes the dialog's current selection to every registered confirm listener in
 * the set's insertion order, then dismisses the dialog; an exception from any listener skips the
 * dismissal.
 */
package cz.mivonex.memo;

import android.view.View;

import java.util.LinkedHashSet;

public class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final LinkedHashSet<ConfirmListener> listeners = ConfirmDialog.getListeners(dialog);
        for (final ConfirmListener listener : listeners) {
            listener.onConfirm(dialog.getSelection());
        }
        dialog.dismiss();
    }

}
