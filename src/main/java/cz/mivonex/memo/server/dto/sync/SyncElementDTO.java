/*
 * Base for synced tree elements that carry a title on top of the UUID, parent, creation time and
 * status from SyncEntityDTO. The removal constructor leaves the title null, and isValid compares
 * the stored status code with the ordinal of Valid.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public abstract class SyncElementDTO extends SyncEntityDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public String title;

    public SyncElementDTO() {
    }

    public SyncElementDTO(UUID uuid, UUID parentUuid, String title, Date added,
            ServerEntityStatusDTO status) {
        super(uuid, parentUuid, added, status);
        this.title = title;
    }

    public SyncElementDTO(UUID uuid) {
        super(uuid);
        this.title = null;
    }

    public String getTitle() {
        return title;
    }

    public boolean isValid() {
        return getStatusCode() == ServerEntityStatusDTO.Valid.ordinal();
    }
}
