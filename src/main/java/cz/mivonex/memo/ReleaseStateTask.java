/*
 * Resets the lessons to learn on the DataRepository held first in its state, ignoring its
 * arguments and returning null.
 */
package cz.mivonex.memo;

public class ReleaseStateTask extends FunctionBase {

    public ReleaseStateTask(Object[] state) {
        super(state);
    }
    
    @Override
    public Object execute(Object[] args) {
        DataRepository dummy = (DataRepository) state[0];
        dummy.resetLessonsToLearn();
        return null;
    }
}
