/*
 * Function that ignores its arguments and returns the item whose id is the second state value,
 * read from the DataRepository held in the first.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ReferenceCallFunction extends FunctionBase {

    public ReferenceCallFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] arguments) {
        Object[] state = this.state;
        DataRepository registry = (DataRepository) state[0];
        long idNumber = Conversions.longValue(state[1]);
        return registry.getItem(idNumber);
    }

}
