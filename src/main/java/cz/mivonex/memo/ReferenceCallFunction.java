package cz.mivonex.memo;

public class ReferenceCallFunction extends FunctionBase {

    public ReferenceCallFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        Object[] state = this.state;
        // Arguments are ignored. state[0] must be the registry and state[1] a value convertible to
        // the item id.
        DataRepository registry = (DataRepository) state[0];
        long idNumber = ValueConverter.toLong(state[1]);
        return DataRepository.loadItemById(registry, idNumber);
    }

}
