/*
 * When executed, returns as a boxed Boolean whether the DataRepository in the first state slot can
 * show the tutorial.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class StateComputation extends FunctionBase {
	public StateComputation(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		return Conversions.booleanObject(((DataRepository) state[0]).canShowTutorial());
	}

}
