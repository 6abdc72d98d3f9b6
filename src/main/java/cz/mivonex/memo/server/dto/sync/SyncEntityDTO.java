/*
 * Holds the sync state shared by every entity. UUID and parent UUID are kept as strings, creation
 * and publish times as Calendars, and the status as the ordinal of ServerEntityStatusDTO. The
 * getters convert these back to UUID, Date and enum on each call. One constructor builds a live
 * entity; the other builds a removed marker with only the UUID set.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Preconditions;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public abstract class SyncEntityDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public String uuid;
    public String parentUuid;
    public Calendar created;
    public int status;
    public Calendar published;

    public SyncEntityDTO() {
    }

    public SyncEntityDTO(UUID uuid, UUID parentUuid, Date created, ServerEntityStatusDTO status) {
        Preconditions.checkNotNull(uuid);
        Preconditions.checkNotNull(status);
        this.uuid = uuid.toString();
        this.parentUuid = parentUuid != null ? parentUuid.toString() : null;
        this.created = created != null ? DateUtils.toCalendar(created) : null;
        // Because the status travels as an ordinal, reordering the constants of
        // ServerEntityStatusDTO changes what getStatus decodes on the receiving side.
        this.status = status.ordinal();
    }

    /** Creates a DTO marking the entity with the given UUID as removed. */
    public SyncEntityDTO(UUID uuid) {
        Preconditions.checkNotNull(uuid);
        this.uuid = uuid.toString();
        this.parentUuid = null;
        this.created = null;
        this.status = ServerEntityStatusDTO.Removed.ordinal();
    }

    public Date getCreated() {
        return DateUtils.convertToDefaultZone(created);
    }

    public ServerEntityStatusDTO getStatus() {
        // Indexes values() with the stored ordinal, so a code outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return ServerEntityStatusDTO.values()[status];
    }

    public int getStatusCode() {
        return status;
    }

    public UUID getUuid() {
        return UUID.fromString(uuid);
    }

    public UUID getParentUuid() {
        return parentUuid != null ? UUID.fromString(parentUuid) : null;
    }

    /**
     * In the shown code, published is set only here and never by a constructor.
     */
    public void setPublished(Date date) {
        this.published = DateUtils.toCalendar(date);
    }

    public Date getPublished() {
        return DateUtils.convertToDefaultZone(published);
    }

    public boolean isActive() {
        return status != ServerEntityStatusDTO.Removed.ordinal();
    }
}
