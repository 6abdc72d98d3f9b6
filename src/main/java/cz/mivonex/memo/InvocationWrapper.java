package cz.mivonex.memo;

public class InvocationWrapper extends FunctionBase {

	public InvocationWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object call(final Object[] parameters) {
		// Expects state to hold the repository, then an int and a long value; call parameters are
		// not used.
		return DataRepository.getSentenceQuizBody((DataRepository)state[0], ValueConverter.toIntValue(state[1]), ValueConverter.toLongValue(state[2]));
	}

}
