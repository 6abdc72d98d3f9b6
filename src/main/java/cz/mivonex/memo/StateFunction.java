package cz.mivonex.memo;

public class StateFunction extends FunctionBase {

	public StateFunction(Object[] state) {
		super(state);
	}

	@Override
	public Object evaluate(Object[] parameter) {
		// state[0] must be a DataRepository and state[1] the folder name; parameters are ignored.
		return ValueConverter.convert(DataRepository.findLessonFolderByName((DataRepository) state[0], (String) state[1]));
	}

}
