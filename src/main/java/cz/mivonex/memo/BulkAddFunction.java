package cz.mivonex.memo;

import java.util.Collection;

/**
 * Closure calling {@link DataRepository#activateCollectionItems} with the captured state.
 */
public class BulkAddFunction extends FunctionBase {

    public BulkAddFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object invoke(Object[] arguments) {
        // State must hold the registry at index 0 and the collection at index 1; it always returns
        // null.
        DataRepository.activateCollectionItems((DataRepository) this.state[0], (Collection<?>) this.state[1]);
        return null;
    }

}
