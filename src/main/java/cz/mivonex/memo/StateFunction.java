package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class StateFunction extends FunctionBase {

	public StateFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] parameter) {
		// state[0] must be a DataRepository and state[1] the user name; parameters are ignored.
		return Conversions.booleanObject(((DataRepository) state[0]).existServerUserDatabase((String) state[1]));
	}

}
