/*
 * Listens for a view leaving its window, then removes the popup's global layout listener from the
 * popup's tree observer and finally unregisters itself from that view, so it runs at most once per
 * view.
 */
package androidx.appcompat.view.menu;

import android.view.View;

public class LayoutListenerDetacher implements View.OnAttachStateChangeListener {

    public final CascadingMenuPopup layoutWatcher;


    public LayoutListenerDetacher(CascadingMenuPopup paramLayoutWatcher) {
        this.layoutWatcher = paramLayoutWatcher;
    }

    @Override
    public void onViewDetachedFromWindow(View paramView) {
        if (this.layoutWatcher.mTreeObserver != null) {
            // A ViewTreeObserver that is no longer alive throws when used, so the view's current
            // observer is stored back on the popup first.
            if (!this.layoutWatcher.mTreeObserver.isAlive()) {
                this.layoutWatcher.mTreeObserver = paramView.getViewTreeObserver();
            }
            this.layoutWatcher.mTreeObserver.removeGlobalOnLayoutListener(this.layoutWatcher.mGlobalLayoutListener);
        }
        paramView.removeOnAttachStateChangeListener(this);
    }


    @Override
    public void onViewAttachedToWindow(View paramView) {
    }
}
