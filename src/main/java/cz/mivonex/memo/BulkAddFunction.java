/*
 * Treats state slot 0 as the repository and slot 1 as the item collection; execute ignores its
 * arguments and always returns null.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.util.Collection;

/**
 * Closure calling {@link DataRepository#activateItems} with the captured state.
 */
public class BulkAddFunction extends FunctionBase {

    public BulkAddFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        ((DataRepository) this.state[0]).activateItems((Collection<Item>) this.state[1]);
        return null;
    }

}
