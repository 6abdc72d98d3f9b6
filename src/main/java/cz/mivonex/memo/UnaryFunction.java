package cz.mivonex.memo;

public class UnaryFunction extends Tba {
	public UnaryFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object z(Object[] arguments) {
		// state[0] must be an DataRepository.
		return DataRepository.createNotificationRequest((DataRepository) state[0]);
	}
}
