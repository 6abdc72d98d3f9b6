package cz.mivonex.memo;

public class SetStateCall extends FunctionBase {
	public SetStateCall(final Object[] state) {
		super(state);
	}
	@Override
	public Object execute(final Object[] parameters) {
		// parameters are ignored. state[0] must be a DataRepository and state[1] the value passed
		// to unbox. Always returns null.
		DataRepository.setState((DataRepository) state[0], ValueConverter.unbox(state[1]));
		return null;
	}
}
