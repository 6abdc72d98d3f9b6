package cz.mivonex.memo;

import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PopupHost.PopupController owner;

    public LayoutListener(PopupHost.PopupController controller) {
        owner = controller;
    }

    @Override
    public void onGlobalLayout() {
        // Dismiss once the anchor is no longer visible, otherwise re-measure and show again
        if (!owner.isVisibleToUser(owner.anchor)) {
            owner.dismiss();
        } else {
            // Width is recomputed before showing so the popup uses this pass's measurements.
            owner.computeContentWidth();
            PopupHost.PopupController.showPopup(owner);
        }
    }
}
