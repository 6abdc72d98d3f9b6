/*
 * Counts lessons having the LessonStatus at state index 1 in the DataRepository at index 0, and
 * returns the count boxed as an Integer.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;
import cz.mivonex.memo.entity.lesson.LessonStatus;

public class LessonStatusFunction extends FunctionBase {

    public LessonStatusFunction(Object[] params) {
        super(params);
    }

    @Override
    public Object execute(Object[] params) {
        final Object[] state = this.state;
        final DataRepository items = (DataRepository) state[0];
        return Conversions.intObject(items.getLessonCount((LessonStatus) state[1]));
    }
}
