/*
 * Function object whose execute ignores its arguments and returns the notification request of the
 * repository in state[0].
 */
package cz.mivonex.memo;

public class UnaryFunction extends FunctionBase {
	public UnaryFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] arguments) {
		// state[0] must be an DataRepository.
		return ((DataRepository) state[0]).getNotificationRequest();
	}
}
