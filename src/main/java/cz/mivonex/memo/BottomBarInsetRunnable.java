/*
 * Grows a bottom bar view's bottom margin when a distance computed from the bar's accessor values
 * and its current translation falls short of the value returned by l, then requests a new layout
 * so the margin takes effect.
 */
package cz.mivonex.memo;

import android.util.Log;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Runnable used to apply inset for swipe gesture region to the bottom margin.
 */
public class BottomBarInsetRunnable implements Runnable {

    public final BaseTransientBottomBar bottomBar;

    public BottomBarInsetRunnable(BaseTransientBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void run() {
        // Nothing is done until the view exists and i returns non-null.
        if (bottomBar.view == null || BaseTransientBottomBar.i(bottomBar) == null) {
            return;
        }

        int distanceToBottom =
                BaseTransientBottomBar.j(bottomBar)
                        - BaseTransientBottomBar.k(bottomBar)
                        + (int) bottomBar.view.getTranslationY();

        // A distance already at or above the value from l leaves the margin as it is.
        if (distanceToBottom >= BaseTransientBottomBar.l(bottomBar)) {
            return;
        }

        ViewGroup.LayoutParams lp = bottomBar.view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            Log.w(
                    BaseTransientBottomBar.vl(),
                    "Unable to apply gesture inset because layout params are not MarginLayoutParams");
            return;
        }

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;
        // Adds only the shortfall: with l giving 48 and a distance of 20, the margin grows by 28.
        marginParams.bottomMargin += BaseTransientBottomBar.l(bottomBar) - distanceToBottom;
        bottomBar.view.requestLayout();
    }
}
