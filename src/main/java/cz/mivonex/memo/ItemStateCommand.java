/*
 * Command that expects a DataRepository at state[0] and returns its quiz study. The arguments
 * passed to execute are ignored.
 */
package cz.mivonex.memo;

public class ItemStateCommand extends FunctionBase {

    public ItemStateCommand(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] args) {
        DataRepository repository = (DataRepository) state[0];
        return repository.getQuizStudy();
    }
}
