/*
 * Handles a click in the spinner's popup list: it picks the clicked item, or the popup's current
 * selection when the position is negative, stores it as the spinner's selection, notifies the
 * spinner's own click listener if one is set, and always dismisses the popup.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    public final SpinnerView spinner;

    public SpinnerItemClickListener(SpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object item = position < 0 ? SpinnerView.getPopup(spinner).getSelectedItem() :
            spinner.getAdapter().getItem(position);
        SpinnerView.setSelectionInternal(spinner, item);
        AdapterView.OnItemClickListener onItemClickListener = spinner.getOnItemClickListener();
        if (onItemClickListener != null) {
            // A missing view or a negative position is replaced by the popup's selected view,
            // position and id, so the listener receives matching values.
            if (v == null || position < 0) {
                v = SpinnerView.getPopup(spinner).getSelectedView();
                position = SpinnerView.getPopup(spinner).getSelectedItemPosition();
                id = SpinnerView.getPopup(spinner).getSelectedItemId();
            }
            onItemClickListener.onItemClick(SpinnerView.getPopup(spinner).getListView(), v, position, id);
        }
        SpinnerView.getPopup(spinner).dismiss();
    }
}
