/*
 * Ignores its call parameters and asks the repository in state[0] for a sentence quiz question,
 * unboxing state[1] and state[2].
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class InvocationWrapper extends FunctionBase {

	public InvocationWrapper(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(final Object[] parameters) {
		return ((DataRepository)state[0]).getSentenceQuizQuestion(Conversions.longValue(state[1]), Conversions.booleanValue(state[2]));
	}

}
