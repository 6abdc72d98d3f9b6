package cz.mivonex.memo;

/**
 * state[0] must be the DataRepository and state[1] an id convertible to int; args are ignored.
 */
public class LookupItemFunction extends FunctionBase {

	public LookupItemFunction(final Object[] state) {
		super(state);
	}

	@Override
	public Object apply(final Object[] args) {
		final DataRepository repository = (DataRepository) state[0];
		final int id = ValueConverter.toInt(state[1]);
		return DataRepository.lookupItem(repository, id);
	}

}
