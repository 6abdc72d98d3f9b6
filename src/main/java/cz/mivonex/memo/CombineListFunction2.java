package cz.mivonex.memo;

import java.util.List;

public class CombineListFunction2 extends FunctionBase   {

  public CombineListFunction2(Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] parameters) {
    // The parameters are ignored. state[0] must be an DataRepository and state[1] a List.
    return ValueConverter.toObject(DataRepository.getMaxPassedLessonOrder((DataRepository)state[0], (List) state[1]));
  }
}
