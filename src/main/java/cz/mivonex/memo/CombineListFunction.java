package cz.mivonex.memo;

import java.util.List;

public class CombineListFunction extends FunctionBase {

	public CombineListFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {
		return ValueConverter.box(DataRepository.combine(
				(DataRepository) this.state[0], (List) this.state[1]));
	}

}
