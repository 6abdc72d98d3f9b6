/*
 * Executes by returning the learn items from the repository held in state slot 0, ignoring its
 * arguments.
 */
package cz.mivonex.memo;

public class KeysOperation extends FunctionBase {

    public KeysOperation(Object[] values) {

        super(values);
    }

    @Override
    public Object execute(Object[] values) {

        Object[] registries = state;
        return ((DataRepository) registries[0]).getLearnItems();
    }
}
