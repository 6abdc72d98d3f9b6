package cz.mivonex.memo;

public class GetQuizCall extends FunctionBase {

   public GetQuizCall(Object[] state) {
      super(state);
   }

   @Override
   public Object execute(Object[] input) {
      // Only state[0] is read, as a DataRepository; the count is returned through ValueConverter.
      return ValueConverter.toObject(DataRepository.countLearnDataRows((DataRepository) state[0]));
   }

}
