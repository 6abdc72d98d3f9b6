package cz.mivonex.memo;

public class ReadStateCommand extends FunctionBase {

    public ReadStateCommand(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] linkSpec) {
        // state[0] must be an DataRepository, or the cast throws. linkSpec is ignored.
        return ((DataRepository)this.state[0]).getLessonFolders();
    }

}
