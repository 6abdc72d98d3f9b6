package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;
import java.util.List;

public class CombineListFunction2 extends FunctionBase   {

  public CombineListFunction2(Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] parameters) {
    // The parameters are ignored. state[0] must be an DataRepository and state[1] a List.
    return Conversions.intObject(((DataRepository)state[0]).getMaxPassedLesson((List) state[1]));
  }
}
