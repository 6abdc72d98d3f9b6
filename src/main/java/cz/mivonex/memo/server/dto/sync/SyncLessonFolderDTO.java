/*
 * A lesson folder with no fields beyond SyncLessonElementDTO. The live constructor also requires a
 * name, while the removal constructor sets only the UUID and the Removed status. toString shows
 * name, description, parent and creation time for active folders, and only the UUID once removed.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.Preconditions;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class SyncLessonFolderDTO extends SyncLessonElementDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public SyncLessonFolderDTO() {
    }

    public SyncLessonFolderDTO(UUID uuid, UUID parentUuid, String name, String description,
            Date added, Date contentChanged, ServerEntityStatusDTO status) {
        super(uuid, parentUuid, name, description, added, contentChanged, status);
        // The name check follows the super call, so the base fields are already set when it runs.
        Preconditions.checkNotNull(name);
    }

    public SyncLessonFolderDTO(UUID uuid) {
        super(uuid);
    }

    @Override
    public String toString() {
        if (isActive()) {
            return String.format("LessonFolderDTO [uuid=%s, name=%s, description=%s, "
                    + "parentUuid=%s, created=%s]", 
                    getUuid(), getName(), getDescription(), getParentUuid(), getCreated());
        } else {
            return String.format("RemovedLessonFolderDTO [uuid=%s]", getUuid());
        }
    }
}
