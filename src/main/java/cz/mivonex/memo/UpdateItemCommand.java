/*
 * Command that calls setItemLearning on the stored repository with the stored item and action, and
 * returns null.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import lombok.SneakyThrows;

/**
 * Closure that runs the wrapped item result processing.
 */
public class UpdateItemCommand extends FunctionBase {

    public UpdateItemCommand(Object[] params) {
        super(params);
    }

    @Override
    @SneakyThrows
    public Object execute(Object[] params) {
        // The state array from FunctionBase must hold the repository at index 0, the Item at index
        // 1 and the LearnAction at index 2.
        DataRepository repository = (DataRepository) state[0];
        // @SneakyThrows lets a checked exception from this call pass through without being
        // declared.
        repository.setItemLearning((Item) state[1], (LearnAction) state[2]);
        return null;
    }
}
