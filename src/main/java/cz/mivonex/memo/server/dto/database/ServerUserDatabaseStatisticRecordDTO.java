/*
 * Wraps one statistics snapshot for a user's database with the link's uuid, the user and database
 * names, an update count and a time. Unlike the other DTOs, it returns its time as the stored
 * Calendar.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ServerUserDatabaseStatisticRecordDTO implements Serializable {
	public static final long serialVersionUID = 1L;

	public UUID userDatabaseUuid;
	public String userName;
	public String databaseName;
	public int updated;
	public Calendar time;
	public ServerUserDatabaseStatisticDTO statistics;

	public ServerUserDatabaseStatisticRecordDTO() {
	}

	/**
	 * Runs no null checks; time is converted with DateUtils.toCalendar and statistics is stored by
	 * reference.
	 */
	public ServerUserDatabaseStatisticRecordDTO(UUID userDatabaseUuid, String userName, String databaseName,
			int updated, Date time, ServerUserDatabaseStatisticDTO statistics) {
		this.userDatabaseUuid = userDatabaseUuid;
		this.userName = userName;
		this.databaseName = databaseName;
		this.updated = updated;
		this.time = DateUtils.toCalendar(time);
		this.statistics = statistics;
	}

	public ServerUserDatabaseStatisticDTO getStatistics() {
		return statistics;
	}

	public int getUpdated() {
		return updated;
	}
	
	public UUID getUserDatabaseUuid() {
		return userDatabaseUuid;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	/**
	 * Returns the field itself, with no default-zone conversion, so callers get the same Calendar
	 * object and can change it.
	 */
	public Calendar getTime() {
		return time;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		return String.format(
				"ServerUserDatabaseStatisticRecordDTO [userDatabaseUuid=%s, userName=%s, databaseName=%s, updated=%s, time=%s, statistics=%s]",
				userDatabaseUuid, userName, databaseName, updated, time, statistics);
	}

}
