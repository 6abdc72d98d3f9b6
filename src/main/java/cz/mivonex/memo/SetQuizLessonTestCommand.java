/*
 * Command that adds the QuizLessonTest in state slot 1 to the DataRepository in slot 0 and returns
 * null; execute ignores its argument.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.quiz.QuizLessonTest;

public class SetQuizLessonTestCommand extends FunctionBase
{
    public SetQuizLessonTestCommand(Object[] quizTestResultList)
    {
        super(quizTestResultList);
    }

    @Override
    public Object execute(Object[] objects)
    {
        final DataRepository dataRepository = (DataRepository) state[0];
        final QuizLessonTest quizTestResultList = (QuizLessonTest) state[1];
        dataRepository.addQuizLessonResult(quizTestResultList);
        return null;
    }
}
