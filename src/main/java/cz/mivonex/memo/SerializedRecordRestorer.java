/*
 * Calls purchaseProduct on the DataRepository held in state[0], passing the strings in state[1]
 * through state[4]; execute ignores its own values argument.
 */
package cz.mivonex.memo;

public class SerializedRecordRestorer extends FunctionBase {

	/**
	 * Constructor for SerializedRecordRestorer.
	 * @param values Object[]
	 */
	public SerializedRecordRestorer(final Object[] values) {
		super(values);
	}

	@Override
	public Object execute(final Object[] values) {
		return ((DataRepository) state[0]).purchaseProduct((String) state[1],
				(String) state[2], (String) state[3], (String) state[4]);
	}

}
