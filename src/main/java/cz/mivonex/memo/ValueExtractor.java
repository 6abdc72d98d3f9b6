package cz.mivonex.memo;

public class ValueExtractor extends FunctionBase {

  public ValueExtractor(Object[] state) {
    super(state);
  }

  @Override
  public Object execute(Object[] parameters) {
    // The parameters are ignored. state[0] must be an DataRepository, or the cast throws.
    return ((DataRepository)state[0]).getAllQuizLearnData();
  }
}
