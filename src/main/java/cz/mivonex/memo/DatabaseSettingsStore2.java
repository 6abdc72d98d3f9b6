/*
 * Settings store backed by the generic DAO and bound to the DatabaseSettings entity class.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.DatabaseSettings;

public class DatabaseSettingsStore2 extends AbstractDao<DatabaseSettings> implements DatabaseSettingsStore {
	public DatabaseSettingsStore2() {
		super(DatabaseSettings.class);
	}
}
