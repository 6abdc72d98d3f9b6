package cz.mivonex.memo;

import org.aspectj.runtime.internal.Conversions;

/**
 * Closure that runs the wrapped repository call and boxes its result.
 */
public class FetchRepositoryCommand extends FunctionBase {

    /**
     * The params become state: state[0] is the repository.
     */
    public FetchRepositoryCommand(Object[] params) {
        super(params);
    }

    @Override
    public Object execute(Object[] params) {
        DataRepository repository = (DataRepository) state[0];
        // The int count is boxed because run returns Object.
        return Conversions.intObject(repository.startAutomaticLessonLearning());
    }
}
