package cz.mivonex.memo;

import androidx.annotation.RestrictTo;
import android.widget.ListView;

/**
 * RestrictTo limits use to the library group prefix, not public API.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ListPopup {

    /**
     * Dismiss the popup window.
     */
    void dismiss();

    /**
     * Show the popup window.
     */
    void show();

    /**
     * @return true if popup is actually showing
     */
    boolean isShowing();

    /**
     * @return displayed ListView instance
     */
    ListView getListView();
}
