package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ReceiverFieldWrapFunction extends FunctionBase {
    public ReceiverFieldWrapFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object execute(Object[] args) {
        // Boxes the boolean result; state[0] must be an DataRepository.
        return Conversions.booleanObject(((DataRepository) this.state[0]).hasAnyItemToPracticeLapses());
    }
}
