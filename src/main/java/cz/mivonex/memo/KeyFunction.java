/*
 * Ignores its arguments and returns, boxed, whether the DataRepository first in the inherited
 * state proposes new learning.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class KeyFunction extends FunctionBase {

	public KeyFunction(Object[] values) {
		super(values);
	}

	@Override
	public Object execute(final Object[] args) {
		DataRepository phase = (DataRepository) state[0];
		return Conversions.booleanObject(phase.isNewLearningProposed());
	}

}
