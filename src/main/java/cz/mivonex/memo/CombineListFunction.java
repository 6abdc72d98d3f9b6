/*
 * Repository check packaged as a function: execute ignores its argument, asks the repository in
 * state[0] whether the list in state[1] has an unlearned lesson, and boxes the answer as a
 * Boolean.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;
import java.util.List;

public class CombineListFunction extends FunctionBase {

	public CombineListFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] state) {
		return Conversions.booleanObject(((DataRepository) this.state[0]).hasNotLearnedLesson(
				(List) this.state[1]));
	}

}
