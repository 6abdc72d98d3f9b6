package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonStatus;

/**
 * Evaluates to the number of lessons in state[0] whose status equals state[1], boxed as an int.
 */
public class LessonStatusFunction extends FunctionBase {

    public LessonStatusFunction(Object[] params) {
        super(params);
    }

    @Override
    public Object evaluate(Object[] params) {
        final Object[] state = this.state;
        final DataRepository items = (DataRepository) state[0];
        return BoxingUtils.boxInt(DataRepository.countLessonsWithStatus(items, (LessonStatus) state[1]));
    }
}
