/*
 * Function object that pulls a DataRepository and an order number from its captured state and
 * returns the quiz lesson at that order.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class LookupItemFunction extends FunctionBase {

	public LookupItemFunction(final Object[] state) {
		super(state);
	}

	@Override
	public Object execute(final Object[] args) {
		final DataRepository repository = (DataRepository) state[0];
		final int id = Conversions.intValue(state[1]);
		return repository.getQuizLessonByOrder(id);
	}

}
