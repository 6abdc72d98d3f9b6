/*
 * Function object whose arguments are ignored. It takes a DataRepository from state[0] and an id
 * converted to long from state[1], and returns startQuizLessonStudy for that id.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ApplyFunction extends FunctionBase {
    public ApplyFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        Object[] state = this.state;
        long id = Conversions.longValue(state[1]);

        DataRepository repository = (DataRepository) state[0];
        return repository.startQuizLessonStudy(id);
    }
}
