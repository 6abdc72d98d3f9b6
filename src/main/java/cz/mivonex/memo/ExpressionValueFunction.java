package cz.mivonex.memo;

public class ExpressionValueFunction extends FunctionBase {
    public ExpressionValueFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object evaluate(Object[] args) {
        DataRepository ctx = (DataRepository) state[0];
        return DataRepository.currentQuizTestOf(ctx);
    }
}
