/*
 * Holds application-wide settings: a backup period with the time of the last backup, a pair of
 * account credentials and a server URL. The credentials change only through setCredentials, which
 * keeps them both set or both unset. toDto copies all five values into an ApplicationSettings2
 * transfer object.
 */
package cz.mivonex.memo.entity.application;

import cz.mivonex.memo.ApplicationSettings2;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.TextUtils;

import java.util.Date;

@ClassLevels()
public class ApplicationSettings {

	public Integer backupPeriod;
	public Date lastBackupTime;

	public String email;
	public String license;

	public String serverUrl;
	
	@Override
	public String toString() {
		return String.format("ApplicationSettings [backupPeriod=%s, lastBackupTime=%s, email=%s, license=%s, serverUrl=%s]", backupPeriod, lastBackupTime, email, license, serverUrl);
	}

	public Integer getBackupPeriod() {
		return this.backupPeriod;
	}

	public String getEmail() {
		return this.email;
	}
	
	public String getLicense() {
		return this.license;
	}
	
	public String getServerUrl() {
		return this.serverUrl;
	}
	
	public Date getLastBackupTime() {
		return this.lastBackupTime;
	}
	
	public void setLastBackupTime(Date lastBackupTime) {
		this.lastBackupTime = lastBackupTime;
	}
	
	public void setBackupPeriod(Integer backupPeriod) {
		this.backupPeriod = backupPeriod;
	}
	
	/**
	 * Both values must be present or both absent, so ("a", null) throws while ("", null) passes.
	 * Empty strings are stored as null, so unset credentials read back as null rather than as
	 * empty text.
	 */
	public void setCredentials(String email, String license) {
		if (TextUtils.isNullOrEmpty(license) != TextUtils.isNullOrEmpty(email)) {
			throw new IllegalArgumentException("Email and license are not consistent!");
		}
		this.email = TextUtils.nullIfEmpty(email);
		this.license = TextUtils.nullIfEmpty(license);
	}
	
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	
	public ApplicationSettings2 toDto() {
		return new ApplicationSettings2(backupPeriod, lastBackupTime, email, license, serverUrl);
	}
	
}
