/*
 * Function object that pulls a DataRepository and an Item out of its captured state and returns
 * that item's statistics, ignoring the call arguments.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

public class AddItemFunction extends FunctionBase {

	public AddItemFunction(final Object[] state) {
		super(state);
	}

	@Override
	public Object execute(final Object[] args) {
		final DataRepository repository = (DataRepository) state[0];
		final Item item = (Item) state[1];
		return repository.getItemStatistics(item);
	}

}
