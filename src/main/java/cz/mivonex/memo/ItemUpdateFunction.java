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
        return DataRepository.update((DataRepository)state[0],
                (String)state[1], (String)state[2], (DataRepository.StoreOption)state[3]);
    }

}
