/*
 * Forwards a transition's start and end to the static WindowTransitions handlers for the stored
 * window; the Transition argument is not passed on.
 */
package cz.mivonex.memo;

import android.transition.Transition;
import android.view.Window;

public class WindowTransitionListener extends TransitionListenerBase
{
    public final WindowTransitions transitions;
    public final Window window;

    public WindowTransitionListener(WindowTransitions transitions, Window window)
    {
        this.transitions = transitions;
        this.window = window;
    }

    @Override
    public void onTransitionStart(Transition transition)
    {
        WindowTransitions.onTransitionStart(window);
    }

    @Override
    public void onTransitionEnd(Transition transition)
    {
        WindowTransitions.onTransitionEnd(window);
    }
}
