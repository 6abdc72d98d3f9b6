package cz.mivonex.memo;

public class SessionGetter extends FunctionBase {

    public SessionGetter(Object... parameters) {
        super(parameters);
    }

    /**
     * state[0] must be an DataRepository; execute's own arguments are ignored.
     */
    @Override
    public Object execute(Object... parameters) {
        return ((DataRepository) state[0]).getUserDatabase();
    }
}
