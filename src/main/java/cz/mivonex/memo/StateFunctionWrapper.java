/*
 * Runs one stored action: execute ignores its inputs, calls startTutorialLearning on the
 * DataRepository in state[0] and boxes the int result.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

/**
 * State function
 */
public class StateFunctionWrapper extends FunctionBase {
	public StateFunctionWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] inputs) {
		return Conversions.intObject(((DataRepository) state[0]).startTutorialLearning());
	}
}
