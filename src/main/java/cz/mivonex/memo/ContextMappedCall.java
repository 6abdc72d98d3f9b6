/*
 * Ignores its arguments and fetches the lesson group with id state[1] from the DataRepository held
 * in state[0].
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ContextMappedCall extends FunctionBase {

	public ContextMappedCall(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		return ((DataRepository) state[0]).getLessonGroup(Conversions.longValue(state[1]));
	}
}
