package cz.mivonex.memo;

/**
 * Closure calling {@link DataRepository#getLessonFolderByName} with the captured state.
 */
public class LookupFunction extends FunctionBase {

    public LookupFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        // State must hold the registry at index 0 and the folder name at index 1; arguments are
        // ignored.
        return ((DataRepository) this.state[0]).getLessonFolderByName((String) this.state[1]);
    }

}
