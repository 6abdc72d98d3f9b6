package cz.mivonex.memo;

import android.view.View;

/**
 * When the view detaches, removes the watcher's global layout listener and then unregisters
 * itself.
 */
public class LayoutListenerDetacher implements View.OnAttachStateChangeListener {

    public final LayoutWatcher layoutWatcher;


    public LayoutListenerDetacher(LayoutWatcher paramLayoutWatcher) {
        this.layoutWatcher = paramLayoutWatcher;
    }

    @Override
    public void onViewDetachedFromWindow(View paramView) {
        if (this.layoutWatcher.treeObserver != null) {
            // A dead observer cannot remove listeners, so the view's current one is fetched.
            if (!this.layoutWatcher.treeObserver.isAlive()) {
                this.layoutWatcher.treeObserver = paramView.getViewTreeObserver();
            }
            this.layoutWatcher.treeObserver.removeGlobalOnLayoutListener(this.layoutWatcher.globalLayoutListener);
        }
        paramView.removeOnAttachStateChangeListener(this);
    }


    @Override
    public void onViewAttachedToWindow(View paramView) {
    }
}
