package cz.mivonex.memo;

public class EvaluateFunction extends FunctionBase {
    public EvaluateFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object evaluate(Object[] arguments) {
        // Answers whether lesson mode is available for the repository at state index 0, converted
        // to the function's boolean value.
        boolean quizAvailable = DataRepository.isLessonModeAvailable((DataRepository) state[0]);
        return ValueConverter.fromBoolean(quizAvailable);
    }
}
