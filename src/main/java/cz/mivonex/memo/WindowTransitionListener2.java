/*
 * Applies TransitionWindowHelper.applyToWindow to the stored window as soon as a transition
 * starts, leaving other transition callbacks to TransitionListenerBase.
 */
package cz.mivonex.memo;

import android.transition.Transition;
import android.view.Window;

public class WindowTransitionListener2 extends TransitionListenerBase {

    public final TransitionWindowHelper helper;

    public final Window window;

    public WindowTransitionListener2(TransitionWindowHelper helper, Window window) {
        this.helper = helper;
        this.window = window;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        TransitionWindowHelper.applyToWindow(window);
    }
}
