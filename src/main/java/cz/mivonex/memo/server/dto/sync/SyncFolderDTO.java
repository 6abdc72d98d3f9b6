/*
 * A folder element with no fields of its own beyond SyncElementDTO; both constructors delegate,
 * one for a live folder and one for a removed marker. toString prints the full state for active
 * folders and only the UUID once isActive reports removal.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class SyncFolderDTO extends SyncElementDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public SyncFolderDTO() {
    }

    public SyncFolderDTO(UUID uuid, UUID parentUuid, String title, Date added, ServerEntityStatusDTO status) {
        super(uuid, parentUuid, title, added, status);
    }

    public SyncFolderDTO(UUID uuid) {
        super(uuid);
    }

    @Override
    public String toString() {
        if (isActive()) {
            return String.format("FolderDTO [uuid=%s, title=%s, parentUuid=%s, created=%s, status=%s]", 
                    getUuid(), getTitle(), getParentUuid(), getCreated(), getStatus());
        } else {
            return String.format("RemovedFolderDTO [uuid=%s]", getUuid());
        }
    }
}
