/*
 * Function that reads a DataRepository from its first state slot. execute ignores its arguments
 * and returns hasAnyFinishedItem as a boxed Boolean.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class StateLookupFunction extends FunctionBase {

    public StateLookupFunction(Object[] stateValues) {
        super(stateValues);
    }

    @Override
    public Object execute(Object[] arguments) {
        DataRepository repository = (DataRepository) state[0];
        return Conversions.booleanObject(repository.hasAnyFinishedItem());
    }
}
