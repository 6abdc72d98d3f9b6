/*
 * Ignores its arguments. State slot 0 holds the repository, and slots 1 to 3 hold the list, map
 * and set that update its learn data.
 */
package cz.mivonex.memo;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateRestoringTask extends FunctionBase {
	public StateRestoringTask(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] arguments) {
		((DataRepository) state[0]).updateUserDatabaseLearnData((List) state[1], (Map) state[2], (Set) state[3]);
		return null;
	}
}
