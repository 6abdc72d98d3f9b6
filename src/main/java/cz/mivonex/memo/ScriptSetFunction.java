/*
 * Script function that calls startLearning on the DataRepository in state[0] and returns null.
 */
package cz.mivonex.memo;

public class ScriptSetFunction extends FunctionBase {

	public ScriptSetFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		((DataRepository) this.state[0]).startLearning();
		return null;
	}

}
