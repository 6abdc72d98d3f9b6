package cz.mivonex.memo;

/**
 * State function
 */
public class StateFunctionWrapper extends FunctionBase {
	public StateFunctionWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object invokeFunction(Object[] inputs) {
		return ValueConverter.wrap(DataRepository.startLearningLevelItemsTx((DataRepository) state[0]));
	}
}
