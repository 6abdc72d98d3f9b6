package cz.mivonex.memo;

/**
 * Function returning the practice items of the registry held in its state.
 */
public class CachedStateFunction extends FunctionBase {

    public CachedStateFunction(Object[] state) {
        super(state);
    }


    @Override
    public Object execute(Object[] params) {
        // The state array must hold an DataRepository at index 0; params are ignored, so the result
        // depends only on that state.
        return ((DataRepository) state[0]).getItemsToPracticeNew();
    }
}
