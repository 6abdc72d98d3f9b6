/*
 * Executes by taking the repository from state slot 0 and asking it for a quiz lesson test for the
 * long id in slot 1, ignoring its arguments.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class EvaluateOperation extends FunctionBase {

    public EvaluateOperation(Object[] values) {

        super(values);
    }

    @Override
    public Object execute(Object[] values) {

        DataRepository registry = (DataRepository) state[0];
        return registry.createQuizLessonTest(Conversions.longValue(state[1]));
    }
}
