/*
 * Ignores its arguments and returns the lesson folder that the DataRepository in state[0] finds
 * for state[1] converted to long.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class ItemLookupFunction extends FunctionBase {

    public ItemLookupFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object execute(Object[] args) {
        return ((DataRepository)state[0]).getLessonFolder(Conversions.longValue(state[1]));
    }

}
