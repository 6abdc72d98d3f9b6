package cz.mivonex.memo;

public class ReceiverFieldWrapFunction extends FunctionBase {
    public ReceiverFieldWrapFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Boxes the boolean result; state[0] must be an DataRepository.
        return ValueConverter.booleanObject(DataRepository.isPracticeModeAvailable((DataRepository) this.state[0]));
    }
}
