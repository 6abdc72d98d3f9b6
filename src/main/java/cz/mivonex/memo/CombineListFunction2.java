package cz.mivonex.memo;

import java.util.List;

public class CombineListFunction2 extends FunctionBase   {

  public CombineListFunction2(Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] parameters) {
    // The parameters are ignored. state[0] must be an ItemRegistry and state[1] a List.
    return ValueConverter.toObject(ItemRegistry.getMaxPassedLessonOrder((ItemRegistry)state[0], (List) state[1]));
  }
}
