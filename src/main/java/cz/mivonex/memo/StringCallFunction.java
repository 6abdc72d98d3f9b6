package cz.mivonex.memo;

public class StringCallFunction extends FunctionBase {

    public StringCallFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        Object[] state = this.state;
        // Arguments are ignored. state[0] must be an DataRepository and state[1] a String, or the
        // casts throw.
        return ((DataRepository) state[0]).getSearchText((String) state[1]);
    }

}
