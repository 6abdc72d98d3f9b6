/*
 * Calls getUserInfo on the DataRepository in state slot 0, passing slots 1 to 4 as strings.
 */
package cz.mivonex.memo;

public class InvocationWithArgs extends FunctionBase {

	public InvocationWithArgs(Object[] argState) {
		super(argState);
	}

	@Override
	public Object execute(final Object[] argArgs) {
		// argArgs is not used. state must hold at least five entries of the cast types.
		return ((DataRepository) state[0]).getUserInfo(
                (String) state[1],
                (String) state[2],
                (String) state[3],
                (String) state[4]
        );
	}
}
