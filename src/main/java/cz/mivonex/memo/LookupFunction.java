package cz.mivonex.memo;

/**
 * Closure calling {@link DataRepository#findLessonFolder} with the captured state.
 */
public class LookupFunction extends FunctionBase {

    public LookupFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object invoke(Object[] arguments) {
        // State must hold the registry at index 0 and the folder name at index 1; arguments are
        // ignored.
        return DataRepository.findLessonFolder((DataRepository) this.state[0], (String) this.state[1]);
    }

}
