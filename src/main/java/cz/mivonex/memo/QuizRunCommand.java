package cz.mivonex.memo;

import cz.mivonex.memo.entity.quiz.AbstractQuizLessonRun;

public class QuizRunCommand extends FunctionBase {
  public QuizRunCommand (Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] args) {
    // state must hold the repository at 0, the run at 1, and at 2 a value that
    // ValueConverter.unbox accepts. Otherwise a cast fails.
    Object[] base = state;
    DataRepository.processRun(
            (DataRepository)base[0],
            (AbstractQuizLessonRun)base[1],
            ValueConverter.unbox(base[2]));
    // Always returns null.
    return null;
  }
}
