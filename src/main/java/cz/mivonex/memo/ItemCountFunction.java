package cz.mivonex.memo;

/**
 * Function loading statistics of the stored repository.
 */
public class ItemCountFunction extends FunctionBase {

    /**
     * Creates new instance.
     *
     * @param state state to be used
     */
    public ItemCountFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        // state[0] must be the DataRepository; the call arguments are ignored.
        return ((DataRepository) state[0]).getUserDatabaseStatistics();
    }

}
