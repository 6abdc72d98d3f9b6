package cz.mivonex.memo;

public class EvaluateOperation extends FunctionBase {

    public EvaluateOperation(Object[] values) {

        super(values);
    }

    @Override
    public Object evaluate(Object[] values) {

        // Uses the state held by FunctionBase, not the values argument: slot 0 is the registry and
        // slot 1 the converted test argument.
        DataRepository registry = (DataRepository) state[0];
        return DataRepository.createQuizTest(registry, ValueConverter.convert(state[1]));
    }
}
