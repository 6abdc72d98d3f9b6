/*
 * Ignores its arguments and opens a user database through the DataRepository in state[0], passing
 * the values held in state[1] to state[3].
 */
package cz.mivonex.memo;

public class ItemUpdateFunction extends FunctionBase {

    public ItemUpdateFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object execute(Object[] args) {
        return ((DataRepository)state[0]).openUserDatabase(
                (String)state[1], (String)state[2], (DataRepository.StartupOptimization)state[3]);
    }

}
