/*
 * Function whose first state slot must hold a DataRepository; executing it ignores its arguments
 * and returns that repository's available lesson levels.
 */
package cz.mivonex.memo;

public class FirstStateFunction extends FunctionBase {

	public FirstStateFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		DataRepository repository = (DataRepository) state[0];
		return repository.getAvailableLessonLevels();
	}

}
