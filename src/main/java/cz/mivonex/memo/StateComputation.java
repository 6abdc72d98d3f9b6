package cz.mivonex.memo;

public class StateComputation extends FunctionBase {
	public StateComputation(Object[] state) {
		super(state);
	}

	@Override
	public Object compute(Object[] args) {
		// The first state entry must be a DataRepository, or the cast fails.
		return ValueConverter.toValue(DataRepository.getState((DataRepository) state[0]));
	}

}
