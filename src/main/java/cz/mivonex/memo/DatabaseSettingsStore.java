/*
 * Marks the cache binding that stores database settings objects.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.DatabaseSettings;

public interface DatabaseSettingsStore extends CacheBinding<DatabaseSettings> {

}
