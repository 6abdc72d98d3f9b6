/*
 * Ignores its call arguments and returns the learned items of the DataRepository held in state
 * slot 0.
 */
package cz.mivonex.memo;

public class LearnSessionQueryFunction extends FunctionBase {

   public LearnSessionQueryFunction(Object[] parameters) {
      super(parameters);
   }

   @Override
   public Object execute(Object[] arguments) {
      return ((DataRepository) state[0]).getLearnedItems();
   }
}
