/*
 * Immutable value holder for backup period, last backup time, email, license and server URL. Every
 * field is set once in the constructor and read back unchanged through getters.
 */
package cz.mivonex.memo;

import java.util.Date;

public class ApplicationSettings2 {
	/**
	 * Boxed Integer, so the period may be null, as may every other field.
	 */
	public final Integer backupPeriod;

	/**
	 * The Date is stored as given, and Date is mutable, so a caller holding the same instance can
	 * still change it.
	 */
	public final Date lastBackupTime;

	public final String email;

	public final String license;

	public final String serverUrl;

	public ApplicationSettings2(Integer backupPeriod, Date lastBackupTime, String email, String license, String serverUrl) {
		this.backupPeriod = backupPeriod;
		this.lastBackupTime = lastBackupTime;
		this.email = email;
		this.license = license;
		this.serverUrl = serverUrl;
	}

	public String getLicense() {
		return this.license;
	}

	public String getServerUrl() {
		return this.serverUrl;
	}

	@Override
	public String toString() {
		// The printed label is ApplicationSettingsDTO, not the class name; null fields print as
		// "null" through %s.
		return String.format("ApplicationSettingsDTO [backupPeriod=%s, lastBackupTime=%s, email=%s, license=%s, serverUrl=%s]", new Object[]{this.backupPeriod, this.lastBackupTime, this.email, this.license, this.serverUrl});
	}

	public Integer getBackupPeriod() {
		return this.backupPeriod;
	}

	public String getEmail() {
		return this.email;
	}

	public Date getLastBackupTime() {
		return this.lastBackupTime;
	}
}
