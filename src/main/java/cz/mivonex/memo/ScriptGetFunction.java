/*
 * Script function that starts automatic item learning on the DataRepository in state[0] and
 * returns its int result boxed; its arguments are ignored.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ScriptGetFunction extends FunctionBase {

	public ScriptGetFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		return Conversions.intObject(((DataRepository) this.state[0]).startAutomaticItemLearning());
	}

}
