package cz.mivonex.memo;

/**
 * State index 0 must hold the ItemRegistry. Call arguments are ignored.
 */
public class StateCall extends FunctionBase {

    public StateCall(Object[] _state) {
        super(_state);
    }

    @Override
    public Object execute(Object[] args) {
        ItemRegistry vocabularyDatabase = (ItemRegistry) this.state[0];
        return ItemRegistry.learnDataList(vocabularyDatabase);
    }
}
