/*
 * CacheBinding for UserDatabaseSettings that adds lookup by a numeric id.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

public interface UserDatabaseSettingsRepository extends CacheBinding<UserDatabaseSettings> {
    UserDatabaseSettings getSettingsById(long id);
}
