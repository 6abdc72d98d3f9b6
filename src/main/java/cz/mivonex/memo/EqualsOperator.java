package cz.mivonex.memo;

public class EqualsOperator extends FunctionBase {

    public EqualsOperator(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(final Object[] params) {
        // state[0] must be a DataRepository; state[1] is unwrapped first, and params are ignored.
        return DataRepository.getItemStatisticsList((DataRepository) state[0], ValueConverter.unwrap(state[1]));
    }
}
