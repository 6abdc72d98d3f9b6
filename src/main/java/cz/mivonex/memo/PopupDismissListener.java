/*
 * When a hide animation ends, this hides and empties the anchor's container, closes its popup
 * window or asks the container's parent to reapply insets, then detaches the callback holder and
 * reapplies insets on the anchor view.
 */
package cz.mivonex.memo;

import androidx.core.view.ViewCompat;
import android.view.View;

public class PopupDismissListener extends AnimationListener {
    public final PopupAnchor.Callback host;

    public PopupDismissListener(PopupAnchor.Callback animationCallbackHost) {
        host = animationCallbackHost;
    }

    @Override
    public void onAnimationEnd(View view) {
        host.anchor.container.setVisibility(View.GONE);
        if (host.anchor.popupWindow != null) {
            host.anchor.popupWindow.dismiss();
        } else if (host.anchor.container.getParent() instanceof View) {
            ViewCompat.requestApplyInsets(((View) host.anchor.container.getParent()));
        }
        host.anchor.container.removeAllViews();
        // The holder's listener is cleared before the only reference to the holder is dropped.
        host.anchor.callbackHolder.setListener(null);
        host.anchor.callbackHolder = null;
        ViewCompat.requestApplyInsets(host.anchor.anchorView);
    }
}
