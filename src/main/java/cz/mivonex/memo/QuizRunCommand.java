package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;
import cz.mivonex.memo.entity.quiz.AbstractQuizLessonRun;

public class QuizRunCommand extends FunctionBase {
  public QuizRunCommand (Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] args) {
    // state must hold the repository at 0, the run at 1, and at 2 a value that
    // Conversions.intValue accepts. Otherwise a cast fails.
    Object[] base = state;
    ((DataRepository)base[0]).answerItem(
            (AbstractQuizLessonRun)base[1],
            Conversions.intValue(base[2]));
    // Always returns null.
    return null;
  }
}
