/*
 * Command whose execute ignores its arguments and calls gradeQuestion with state entries 0 to 3:
 * repository, activity, question and grade.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Grade;

public class GradeCommand extends FunctionBase {

  public GradeCommand(Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] arguments) {

    ((DataRepository) this.state[0]).gradeQuestion((ItemActivity) this.state[1], (LearnQuestion) this.state[2], (Grade) this.state[3]);
    return null;
  }
}
