/*
 * Records one revision of a database: its own uuid, the database, the author, and when it was
 * created. It also holds an optional confirmer and confirmation time. Dates are kept as Calendar
 * and returned as default-zone Date.
 */
package cz.mivonex.memo.server.dto.database;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Preconditions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ServerRevisionDTO implements Serializable {
	public static final long serialVersionUID = 1L;

	public UUID uuid;
	public UUID databaseUuid;
	public UUID authorUuid;
	public Calendar created;
	public UUID confirmerUuid;
	public Calendar confirmed;

	public ServerRevisionDTO() {
	}

	/**
	 * uuid, databaseUuid, authorUuid and created must be non-null. confirmerUuid and confirmed may
	 * be null and are stored as given, and a null confirmed stays null.
	 */
	public ServerRevisionDTO(UUID uuid, UUID databaseUuid, UUID authorUuid, Date created, UUID confirmerUuid,
			Date confirmed) {
		Preconditions.checkNotNull(uuid);
		Preconditions.checkNotNull(databaseUuid);
		Preconditions.checkNotNull(authorUuid);
		Preconditions.checkNotNull(created);
		this.uuid = uuid;
		this.databaseUuid = databaseUuid;
		this.authorUuid = authorUuid;
		this.created = created != null ? DateUtils.toCalendar(created) : null;
		this.confirmerUuid = confirmerUuid;
		this.confirmed = confirmed != null ? DateUtils.toCalendar(confirmed) : null;
	}

	/**
	 * @return the authorUuid
	 */
	public UUID getAuthorUuid() {
		return authorUuid;
	}

	/**
	 * @return the confirmed
	 */
	public Date getConfirmed() {
		// Returns null when no confirmation time was stored; otherwise converts the Calendar to
		// the default zone.
		return confirmed != null ? DateUtils.convertToDefaultZone(confirmed) : null;
	}

	/**
	 * @return the confirmerUuid
	 */
	public UUID getConfirmerUuid() {
		return confirmerUuid;
	}

	public UUID getDatabaseUuid() {
		return databaseUuid;
	}

	/**
	 * @return the created
	 */
	public Date getCreated() {
		return DateUtils.convertToDefaultZone(created);
	}

	public UUID getUuid() {
		return uuid;
	}

	/**
	 * Passes the getters, not the fields, so both dates appear as converted Date values and an
	 * unset confirmed shows as null.
	 */
	@Override
	public String toString() {
		return String.format(
				"ServerRevisionDTO [uuid=%s, databaseUuid=%s, authorUuid=%s, created=%s, confirmerUuid=%s, confirmed=%s]",
				uuid, databaseUuid, authorUuid, getCreated(), confirmerUuid, getConfirmed());
	}

}
