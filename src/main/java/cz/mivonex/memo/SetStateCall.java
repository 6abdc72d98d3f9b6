package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class SetStateCall extends FunctionBase {
	public SetStateCall(final Object[] state) {
		super(state);
	}
	@Override
	public Object execute(final Object[] parameters) {
		// parameters are ignored. state[0] must be a DataRepository and state[1] the value passed
		// to intValue. Always returns null.
		((DataRepository) state[0]).shiftRepetitions(Conversions.intValue(state[1]));
		return null;
	}
}
