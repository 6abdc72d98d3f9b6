package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

/**
 * Function returning the state of the stored item from the stored repository.
 */
public class ItemStateFunction extends FunctionBase {

    /**
     * Creates new instance.
     *
     * @param state state to be used
     */
    public ItemStateFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        // state[0] must be the DataRepository and state[1] the Item; any other order throws
        // ClassCastException. The call arguments are ignored.
        return ((DataRepository) state[0]).getItemTextData((Item) state[1]);
    }

}
