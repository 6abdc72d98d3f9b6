/*
 * Ignores its arguments and returns the simple quiz question for the Item in state[1], from the
 * DataRepository in state[0].
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

public class ItemMappedCall extends FunctionBase {

	public ItemMappedCall(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		return ((DataRepository) state[0]).getSimpleQuizQuestion((Item) state[1]);
	}
}
