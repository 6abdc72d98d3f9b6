package cz.mivonex.memo;

public class UpdateSettingsTask extends FunctionBase
{
	public UpdateSettingsTask(Object[] s)
	{
		super(s);
	}

	@Override
	public Object run(Object[] args)
	{
		// The state must hold the registry at index 0; index 1 is unboxed first.
		DataRepository.updateSettings((DataRepository) state[0], ValueReader.unbox(state[1]));
		return null;
	}
}
