package cz.mivonex.memo;

public class ReadFunction extends FunctionBase {

	public ReadFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object state[]) {
		return DataRepository.read((DataRepository) this.state[0]);
	}

}
