/*
 * Process-wide static slot for one view, held through a weak reference so the view can still be
 * garbage collected; each set replaces the previous reference.
 */
package cz.mivonex.memo;

import android.view.View;
import java.lang.ref.WeakReference;

public class SharedElementTransition {
    private static WeakReference<View> sharedView;

    public static WeakReference<View> getSharedView() {
        return sharedView;
    }

    public static void setSharedView(WeakReference<View> view) {
        sharedView = view;
    }
}
