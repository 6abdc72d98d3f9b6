package cz.mivonex.memo;

public class ScriptGetFunction extends FunctionBase {

	public ScriptGetFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object execute(Object[] args) {
		// The arguments are ignored and state[0] must be a DataRepository. Returns the wrapped
		// count.
		return ValueConverter.wrap(DataRepository.countLearnItemsTx((DataRepository) this.state[0]));
	}

}
