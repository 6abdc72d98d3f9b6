/*
 * Function that ignores its arguments, calls resetLastSynchronization on the DataRepository in
 * state[0] and returns null.
 */
package cz.mivonex.memo;

public class StateCleanupTask extends FunctionBase {
	public StateCleanupTask(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		((DataRepository) this.state[0]).resetLastSynchronization();
		return null;
	}
}
