/*
 * Contract for reading the current or default application settings and for replacing the backup
 * period plus one string value.
 */
package cz.mivonex.memo;

public interface ApplicationSettingsRepository {
	ApplicationSettings2 getSettings();

	/**
	 * Annotated with a permission expression naming APPLICATION_SETTINGS_EDIT.
	 */
	@PermissionCheck("hasPermission(null,'APPLICATION_SETTINGS_EDIT')")
	ApplicationSettings2 updateSettings(Integer backupPeriod, String value);

	ApplicationSettings2 getDefaultSettings();
}
