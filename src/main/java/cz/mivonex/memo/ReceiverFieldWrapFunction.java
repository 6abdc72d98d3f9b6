package cz.mivonex.memo;

public class ReceiverFieldWrapFunction extends FunctionBase {
    public ReceiverFieldWrapFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Boxes the boolean result; state[0] must be an ItemRegistry.
        return ValueConverter.booleanObject(ItemRegistry.isPracticeModeAvailable((ItemRegistry) this.state[0]));
    }
}
