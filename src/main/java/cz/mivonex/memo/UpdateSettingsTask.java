package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class UpdateSettingsTask extends FunctionBase
{
	public UpdateSettingsTask(Object[] s)
	{
		super(s);
	}

	@Override
	public Object execute(Object[] args)
	{
		// The state must hold the registry at index 0; index 1 is converted to int first.
		((DataRepository) state[0]).shiftRepetitions(Conversions.intValue(state[1]));
		return null;
	}
}
