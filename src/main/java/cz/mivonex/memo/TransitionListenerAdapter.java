/*
 * Transition listener whose every callback does nothing, so subclasses override only the events
 * they need. It is abstract, so it is used only through subclasses.
 */
package cz.mivonex.memo;

import androidx.transition.Transition;
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

}
