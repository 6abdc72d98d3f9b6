/*
 * Ignores its params and asks the DataRepository in state[0] for all quiz lesson test results,
 * passing state[1] unboxed to a boolean.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class EqualsOperator extends FunctionBase {

    public EqualsOperator(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(final Object[] params) {
        return ((DataRepository) state[0]).getAllQuizLessonTestResults(Conversions.booleanValue(state[1]));
    }
}
