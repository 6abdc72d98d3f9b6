/*
 * Ignores its arguments and returns the quiz test of the DataRepository held in the first slot of
 * the inherited state array.
 */
package cz.mivonex.memo;

public class ExpressionValueFunction extends FunctionBase {
    public ExpressionValueFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] args) {
        DataRepository ctx = (DataRepository) state[0];
        return ctx.getQuizTest();
    }
}
