/*
 * An item element that adds its text data to the title and status from SyncElementDTO. The live
 * constructor requires text data, while the removal constructor sets it to null.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.Preconditions;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;
import cz.mivonex.memo.server.dto.database.data.ServerTextDataDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class SyncItemDTO extends SyncElementDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public ServerTextDataDTO textData;

    public SyncItemDTO() {
    }

    public SyncItemDTO(UUID uuid, UUID parentUuid, String title,
            Date added, ServerEntityStatusDTO status, ServerTextDataDTO textData) {
        super(uuid, parentUuid, title, added, status);
        // The super constructor runs first, so the UUID and status are checked before the text
        // data.
        Preconditions.checkNotNull(textData);
        this.textData = textData;
    }

    public SyncItemDTO(UUID uuid) {
        super(uuid);
        this.textData = null;
    }

    public ServerTextDataDTO getTextData() {
        return textData;
    }

    @Override
    public String toString() {
        // Active items print the main question from the text data. Removed items print only the
        // UUID, which matters because their textData is null.
        if (isActive()) {
            return String.format("ItemDTO [uuid=%s, question=%s, parentUuid=%s, created=%s, status=%s]", 
                    getUuid(), textData.getMainQuestion(), getParentUuid(), getCreated(), getStatus());
        } else {
            return String.format("RemovedItemDTO [uuid=%s]", getUuid());
        }
    }
}
