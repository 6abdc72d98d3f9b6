package cz.mivonex.memo;

public class ClearStateCommand extends FunctionBase {

    public ClearStateCommand(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] linkSpec) {
        // state[0] must be an DataRepository, or the cast throws. linkSpec is ignored, and the
        // result is always null.
        ((DataRepository)this.state[0]).resetPracticeNew();
        return null;
    }

}
