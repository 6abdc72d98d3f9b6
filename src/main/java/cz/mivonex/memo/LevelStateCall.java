package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Level;

/**
 * State index 0 must hold the DataRepository and index 1 the Level. Call arguments are ignored.
 */
public class LevelStateCall extends FunctionBase {

    public LevelStateCall(Object[] _state) {
        super(_state);
    }

    @Override
    public Object execute(Object[] args) {
        Object[] s = this.state;
        DataRepository vocabularyDatabase = (DataRepository) s[0];
        Level level = (Level) s[1];
        return vocabularyDatabase.getLessonsToLearn(level);
    }
}
