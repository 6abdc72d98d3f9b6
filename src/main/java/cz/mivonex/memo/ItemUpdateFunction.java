package cz.mivonex.memo;

/**
 * Updates a registry entry from the stored arguments, cast in order: registry, two strings, store
 * option.
 */
public class ItemUpdateFunction extends FunctionBase {

    public ItemUpdateFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return ItemRegistry.update((ItemRegistry)state[0],
                (String)state[1], (String)state[2], (ItemRegistry.StoreOption)state[3]);
    }

}
