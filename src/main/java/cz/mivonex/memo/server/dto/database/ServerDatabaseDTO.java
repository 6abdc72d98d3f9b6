/*
 * Describes a server-side database by uuid, name, settings and creation time. Dates go in as Date,
 * are kept as Calendar, and come back as Date in the default zone. Instances sort and print by
 * name.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.DatabaseSettings2;
import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Describable;
import cz.mivonex.memo.Preconditions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ServerDatabaseDTO implements Describable, Serializable, Comparable<ServerDatabaseDTO> {
	public static final long serialVersionUID = 1L;

	public UUID uuid;
	public String name;
	public DatabaseSettings2 settings;
	public Calendar created;

	/**
	 * Leaves every field null, so getName, compareTo and toString then work with nulls.
	 */
	public ServerDatabaseDTO() {
	}

	/**
	 * All four arguments are required; created is converted to a Calendar by DateUtils.
	 */
	public ServerDatabaseDTO(UUID uuid, String name, DatabaseSettings2 settings, Date created) {
		Preconditions.checkNotNull(uuid);
		Preconditions.checkNotNull(name);
		Preconditions.checkNotNull(settings);
		Preconditions.checkNotNull(created);

		this.uuid = uuid;
		this.name = name;
		this.settings = settings;
		this.created = created != null ? DateUtils.toCalendar(created) : null;
	}

	/**
	 * @return the created
	 */
	public Date getCreated() {
		return DateUtils.convertToDefaultZone(created);
	}

	/**
	 * Compares names case-sensitively, so "Zoo" sorts before "apple" because uppercase letters
	 * come before lowercase in String.compareTo.
	 */
	@Override
	public int compareTo(ServerDatabaseDTO dto) {
		return name.compareTo(dto.name);
	}

	@Override
	public String getName() {
		return name;
	}

	public DatabaseSettings2 getSettings() {
		return settings;
	}

	public UUID getUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		return String.format("%s [%s]", getName(), getUuid());
	}
}
