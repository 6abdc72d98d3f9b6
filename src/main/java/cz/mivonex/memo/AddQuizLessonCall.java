/*
 * Executes activateQuizLessonNames on the repository in state[0] for the QuizLesson in state[1],
 * ignoring input and returning null.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.quiz.QuizLesson;

public class AddQuizLessonCall extends FunctionBase {

   public AddQuizLessonCall(Object[] state) {
      super(state);
   }

   @Override
   public Object execute(Object[] input) {
      ((DataRepository) state[0]).activateQuizLessonNames((QuizLesson) state[1]);
      return null;
   }

}
