/*
 * Ignores its arguments: execute converts state[1] to a long, records it as a shown new item id on
 * the repository in state[0], and returns null.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ConsFunction extends FunctionBase {
	public ConsFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] arguments) {
		Object[] state = this.state;
		// state[0] must be an DataRepository.
		((DataRepository) state[0]).addShownNewItemId(Conversions.longValue(state[1]));
		return null;
	}
}
