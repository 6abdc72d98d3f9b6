package cz.mivonex.memo;

public class KeyFunction extends FunctionBase {

	public KeyFunction(Object[] values) {
		super(values);
	}

	@Override
	public Object z(final Object[] args) {
		DataRepository phase = (DataRepository) state[0];
		// The change flag is converted before being returned.
		return ValueConverter.convert(DataRepository.hasLearnDataChanges(phase));
	}

}
