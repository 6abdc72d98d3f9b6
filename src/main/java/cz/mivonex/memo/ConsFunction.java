package cz.mivonex.memo;

public class ConsFunction extends Tba {
	public ConsFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object z(Object[] arguments) {
		Object[] state = this.state;
		// state[0] must be an DataRepository.
		return DataRepository.addShownNewItem((DataRepository) state[0], Xba.qb(state[1]));
	}
}
