/*
 * When a popup window is dismissed, removes a global layout listener from the view tree observer
 * of the controller's host view, so the listener stops firing once the popup is gone.
 */
package cz.mivonex.memo;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public class DismissCleanup implements PopupWindow.OnDismissListener {
    public final PopupHostView.PopupController owner;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public DismissCleanup(PopupHostView.PopupController owner, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        final ViewTreeObserver observer = owner.host.getViewTreeObserver();
        // Skip removal when no observer is returned.
        if (observer != null) {
            observer.removeGlobalOnLayoutListener(layoutListener);
        }
    }
}
