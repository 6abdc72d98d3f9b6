/*
 * Describes a server user by uuid, name, email, language, creation time and an optional join time.
 * The uuid comes from Identifiable2 and the name from Describable. Users sort by name without
 * regard to case.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Describable;
import cz.mivonex.memo.Identifiable2;
import cz.mivonex.memo.Preconditions;
import cz.mivonex.memo.SupportedLanguage;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ServerUserDTO implements Identifiable2, Describable, Serializable, Comparable<ServerUserDTO> {
	public static final long serialVersionUID = 1L;

	public UUID uuid;
	public String name;
	public String email;
	public SupportedLanguage language;
	public Calendar created;
	public Calendar joined;

	public ServerUserDTO() {
	}

	/**
	 * uuid, language and created must be non-null, and name and email are checked with
	 * checkNotEmptyString. joined is optional and stays null when not given.
	 */
	public ServerUserDTO(UUID uuid, String name, String email, SupportedLanguage language, Date created, Date joined) {
		Preconditions.checkNotNull(uuid);
		Preconditions.checkNotEmptyString(name);
		Preconditions.checkNotEmptyString(email);
		Preconditions.checkNotNull(language);
		Preconditions.checkNotNull(created);

		this.uuid = uuid;
		this.name = name;
		this.email = email;
		this.language = language;
		this.created = created != null ? DateUtils.toCalendar(created) : null;
		this.joined = joined != null ? DateUtils.toCalendar(joined) : null;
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
	 * @return the created
	 */
	public Date getCreated() {
		return DateUtils.convertToDefaultZone(created);
	}

	/**
	 * Compares names ignoring case, so "alice" and "Alice" give 0 even when their uuids differ.
	 */
	@Override
	public int compareTo(ServerUserDTO dto) {
		return name.compareToIgnoreCase(dto.name);
	}

	public SupportedLanguage getLanguage() {
		return language;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		return String.format("%s [%s]", getName(), getUuid());
	}

	public String getEmail() {
		return email;
	}

}
