package cz.mivonex.memo;

public class ReceiverFieldFunction extends FunctionBase {
    public ReceiverFieldFunction(Object[] args) {
        super(args);
    }

    // Runs the original body on the receiver kept in state[0]
    @Override
    public Object execute(Object[] args) {
        // state[0] must hold an DataRepository, or the cast throws ClassCastException.
        return ((DataRepository) this.state[0]).checkRepository();
    }
}
