/*
 * Task whose execute reads a DataRepository from state[0] and a BaseActivity from state[1], calls
 * defragmentRepository with the activity, and returns null; params are ignored.
 */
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
		final DataRepository repository = (DataRepository) state[0];
		final BaseActivity parentActivity = (BaseActivity) state[1];
		repository.defragmentRepository(
				parentActivity);

		return null;
	}
}
