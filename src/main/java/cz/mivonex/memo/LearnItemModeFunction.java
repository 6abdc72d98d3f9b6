/*
 * Ignores its arguments and reports, as a boxed Boolean, whether the DataRepository in the first
 * slot of the inherited state array has any item to practice hard.
 */
package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

public class LearnItemModeFunction extends FunctionBase {
    public LearnItemModeFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] args) {
        DataRepository ctx = (DataRepository) state[0];
        boolean itemModeAvailable = ctx.hasAnyItemToPracticeHard();
        return Conversions.booleanObject(itemModeAvailable);
    }
}
