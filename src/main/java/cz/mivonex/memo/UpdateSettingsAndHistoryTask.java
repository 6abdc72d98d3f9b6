/*
 * A deferred unit of work that writes a user database's settings and history in a single
 * repository call. Everything it needs comes from the state array given at construction, and the
 * execute parameters are ignored.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabaseHistory;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

public class UpdateSettingsAndHistoryTask extends FunctionBase {

    public UpdateSettingsAndHistoryTask(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(Object[] parameters) {
        // Positions are fixed: 0 is the repository, 1 the settings and 2 the history. Another
        // order fails with ClassCastException, and a shorter array fails with
        // ArrayIndexOutOfBoundsException.
        Object[] state = this.state;
        DataRepository repository = (DataRepository) state[0];
        UserDatabaseSettings settings = (UserDatabaseSettings) state[1];
        UserDatabaseHistory history = (UserDatabaseHistory) state[2];
        repository.updateUserDatabaseSettingsAndHistory(settings, history);
        return null;
    }
}
