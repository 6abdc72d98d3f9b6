/*
 * Returns the repository's learned item count from state[0], boxed via Conversions.intObject;
 * input is ignored.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class GetQuizCall extends FunctionBase {

   public GetQuizCall(Object[] state) {
      super(state);
   }

   @Override
   public Object execute(Object[] input) {
      return Conversions.intObject(((DataRepository) state[0]).getLearnedItemCount());
   }

}
