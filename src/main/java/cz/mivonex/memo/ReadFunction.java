/*
 * Function whose execute ignores its argument and returns the database content of the repository
 * in state[0].
 */
package cz.mivonex.memo;

public class ReadFunction extends FunctionBase {

	public ReadFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object state[]) {
		return ((DataRepository) this.state[0]).getDatabaseContent();
	}

}
