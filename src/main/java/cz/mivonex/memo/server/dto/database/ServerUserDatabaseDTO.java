/*
 * Links one user to one database through its own uuid. It holds the ids and display names of both
 * sides, a set of lesson packet ids, a creation time and an optional join time. Records sort by
 * user name, then database name, and describe themselves as "user - database".
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Describable;
import cz.mivonex.memo.Preconditions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

public class ServerUserDatabaseDTO implements Describable, Serializable, Comparable<ServerUserDatabaseDTO> {
	public static final long serialVersionUID = 1L;

	public UUID uuid;
	public UUID userUUID;
	public String userName;
	public UUID databaseUuid;
	public String databaseName;
	public Set<UUID> lessonPacketUuids;
	public Calendar created;
	public Calendar joined;

	public ServerUserDatabaseDTO() {
	}

	/**
	 * Every argument except joined must be non-null. lessonPacketUuids is stored as the same Set
	 * reference, so later changes to that set, or to the set returned by getLessonPacketUuids,
	 * show up in this object.
	 */
	public ServerUserDatabaseDTO(UUID uuid, UUID userUUID, String userName, UUID databaseUuid, String databaseName,
			Set<UUID> lessonPacketUuids, Date created, Date joined) {
		Preconditions.checkNotNull(uuid);
		Preconditions.checkNotNull(userUUID);
		Preconditions.checkNotNull(userName);
		Preconditions.checkNotNull(databaseUuid);
		Preconditions.checkNotNull(databaseName);
		Preconditions.checkNotNull(lessonPacketUuids);
		Preconditions.checkNotNull(created);
		this.uuid = uuid;
		this.userUUID = userUUID;
		this.userName = userName;
		this.databaseUuid = databaseUuid;
		this.databaseName = databaseName;
		this.lessonPacketUuids = lessonPacketUuids;
		this.created = created != null ? DateUtils.toCalendar(created) : null;
		this.joined = joined != null ? DateUtils.toCalendar(joined) : null;
	}

	public UUID getDatabaseUuid() {
		return databaseUuid;
	}

	/**
	 * @return the joined
	 */
	public Date getJoined() {
		return joined != null ? DateUtils.convertToDefaultZone(joined) : null;
	}

	/**
	 * Returns true if a join date is set.
	 */
	public boolean hasJoined() {
		return joined != null;
	}

	/**
	 * @return the lessonPacketUuids
	 */
	public Set<UUID> getLessonPacketUuids() {
		return lessonPacketUuids;
	}

	public UUID getUserUuid() {
		return userUUID;
	}

	/**
	 * @return the created
	 */
	public Date getCreated() {
		return DateUtils.convertToDefaultZone(created);
	}

	/**
	 * Compares case-sensitively, first by user name and then by database name on a tie. For
	 * example, ("Ann", "French") sorts before ("Ann", "German").
	 */
	@Override
	public int compareTo(ServerUserDatabaseDTO dto) {
		int result = getUserName().compareTo(dto.getUserName());
		return result == 0 ? getDatabaseName().compareTo(dto.getDatabaseName()) : result;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	/**
	 * Joins the two names with " - ", so user "Ann" and database "French" give "Ann - French".
	 */
	@Override
	public String getName() {
		return getUserName() + " - " + getDatabaseName();
	}

	public String getUserName() {
		return userName;
	}

	public UUID getUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		return String.format("%s [%s]", getName(), getUuid());
	}
}
