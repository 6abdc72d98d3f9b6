package cz.mivonex.memo;

/**
 * State index 0 must hold the DataRepository. Call arguments are ignored.
 */
public class StateCall extends FunctionBase {

    public StateCall(Object[] _state) {
        super(_state);
    }

    @Override
    public Object execute(Object[] args) {
        DataRepository vocabularyDatabase = (DataRepository) this.state[0];
        return vocabularyDatabase.getLearnData();
    }
}
