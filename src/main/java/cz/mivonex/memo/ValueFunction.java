/*
 * Ignores its arguments and returns the service facade of the DataRepository first in the
 * inherited state.
 */
package cz.mivonex.memo;

public class ValueFunction extends FunctionBase {

	public ValueFunction(Object[] values) {
		super(values);
	}

	@Override
	public Object execute(final Object[] args) {
		DataRepository phase = (DataRepository) state[0];
		return phase.getServiceFacade();
	}

}
