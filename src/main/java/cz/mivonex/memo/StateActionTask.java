package cz.mivonex.memo;

public class StateActionTask
		extends FunctionBase
{
	public StateActionTask(Object[] state)
	{
		super(state);
	}

	@Override
	public Object execute(Object[] params)
	{
		final ItemRegistry repository = (ItemRegistry) state[0];
		final BaseActivity parentActivity = (BaseActivity) state[1];
		ItemRegistry.defragmentRepositoryImpl(repository,
				parentActivity);

		return null;
	}
}
