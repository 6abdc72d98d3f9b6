package cz.mivonex.memo;

public class LearnSessionFunction extends FunctionBase {

   public LearnSessionFunction(Object[] parameters) {
      super(parameters);
   }

   @Override
   public Object run(Object[] arguments) {
      // Reads the constructor parameters held in state, not the run arguments.
      return LearnFacade.learnSession((LearnFacade) state[0], ValueConversions.unbox(state[1]));
   }
}
