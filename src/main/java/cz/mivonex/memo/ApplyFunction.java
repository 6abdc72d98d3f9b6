package cz.mivonex.memo;

public class ApplyFunction extends FunctionBase {
    public ApplyFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object evaluate(Object[] arguments) {
        Object[] state = this.state;
        // The state holds the repository at index 0 and a quiz identifier at index 1; the
        // arguments are ignored.
        int id = ValueConverter.toInt(state[1]);

        DataRepository repository = (DataRepository) state[0];
        return DataRepository.startQuizStudy(repository, id);
    }
}
