package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

/**
 * Closure that runs the wrapped item result processing.
 */
public class UpdateItemCommand extends FunctionBase {

    /**
     * State holds the repository, item and learning action in that order.
     */
    public UpdateItemCommand(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] params) {
        DataRepository repository = (DataRepository) state[0];
        DataRepository.processItemResult(repository, (Item) state[1], (LearnAction) state[2]);
        // Has no result, so it always returns null.
        return null;
    }
}
