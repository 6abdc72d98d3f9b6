/*
 * Reads the shared state array, with a DataRepository at index 0 and an Item at index 1, and
 * returns that item's learn item.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

public class ItemFunction extends FunctionBase {

    public ItemFunction(Object[] params) {
        super(params);
    }

    @Override
    public Object execute(Object[] params) {
        final Object[] state = this.state;
        final DataRepository items = (DataRepository) state[0];
        return items.getLearnItem((Item) state[1]);
    }
}
