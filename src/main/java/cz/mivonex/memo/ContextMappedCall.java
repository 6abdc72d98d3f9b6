package cz.mivonex.memo;

public class ContextMappedCall extends FunctionBase {

	public ContextMappedCall(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		// state[0] must be a DataRepository, and args are ignored.
		return DataRepository.invokeForValue((DataRepository) state[0], ValueConverter.unbox(state[1]));
	}
}
