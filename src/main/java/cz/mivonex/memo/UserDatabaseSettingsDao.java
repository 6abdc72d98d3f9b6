/*
 * Finds the settings of the user database with a given id by querying UserDatabase objects whose
 * id field matches, then descending into their settings field for a single result.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

public class UserDatabaseSettingsDao extends AbstractDao<UserDatabaseSettings> implements UserDatabaseSettingsRepository {

    public UserDatabaseSettingsDao() {
        super(UserDatabaseSettings.class);
    }

    @Override
    public UserDatabaseSettings getSettingsById(long id) {
        final Query q = getContainer().query();
        q.constrain(UserDatabase.class);
        q.descend("id").constrain(id);
        return querySingle(q.descend("settings"));
    }

}
