/*
 * Command whose execute ignores its arguments and suspends the lesson folder in state[1] through
 * the repository in state[0].
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.LessonFolder;

public class LessonFolderCommand extends FunctionBase {

  public LessonFolderCommand(Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] arguments) {

    ((DataRepository) this.state[0]).suspendLessonFolder((LessonFolder) this.state[1]);
    return null;
  }
}
