/*
 * Function object that ignores its arguments and returns, boxed as a Boolean, whether the
 * DataRepository in state[0] reports hasAnyItemToPracticeNew.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class EvaluateFunction extends FunctionBase {
    public EvaluateFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        boolean quizAvailable = ((DataRepository) state[0]).hasAnyItemToPracticeNew();
        return Conversions.booleanObject(quizAvailable);
    }
}
