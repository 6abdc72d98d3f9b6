/*
 * Adapts spinner-style item selection to an action bar navigation callback, passing the selected
 * position and row id through unchanged.
 */
package cz.mivonex.memo;

import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;

public class ItemSelectionForwarder implements AdapterView.OnItemSelectedListener {
    public final ActionBar.OnNavigationListener navigationListener;
    public ItemSelectionForwarder(ActionBar.OnNavigationListener listener) {
        this.navigationListener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null listener is allowed; selections are then dropped, and clearing the selection is
        // never forwarded.
        if(navigationListener != null) {
            navigationListener.onNavigationItemSelected(position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
