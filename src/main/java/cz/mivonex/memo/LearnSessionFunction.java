/*
 * Ignores its call arguments; returns learning info from the DataRepository in state slot 0,
 * passing slot 1 as the boolean flag.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class LearnSessionFunction extends FunctionBase {

   public LearnSessionFunction(Object[] parameters) {
      super(parameters);
   }

   @Override
   public Object execute(Object[] arguments) {
      return ((DataRepository) state[0]).getLearningInfo(Conversions.booleanValue(state[1]));
   }
}
