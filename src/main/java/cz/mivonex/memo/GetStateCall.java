/*
 * Returns the GUI settings of the DataRepository held in state[0], ignoring parameters.
 */
package cz.mivonex.memo;

public class GetStateCall extends FunctionBase {
	public GetStateCall(final Object[] state) {
		super(state);
	}
	@Override
	public Object execute(final Object[] parameters) {
		return ((DataRepository) state[0]).getGuiSettings();
	}
}
