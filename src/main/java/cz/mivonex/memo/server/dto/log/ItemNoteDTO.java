/*
 * Carries a note message attached to one item, identified by its UUID; the public fields and
 * no-arg constructor let serialization fill it, while the two-argument constructor checks the UUID
 * before storing anything.
 */
package cz.mivonex.memo.server.dto.log;

import cz.mivonex.memo.Preconditions;

import java.io.Serializable;
import java.util.UUID;

public class ItemNoteDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public UUID itemUuid;
    public String message;

    public ItemNoteDTO() {
    }

    public ItemNoteDTO(UUID itemUuid, String message) {
        Preconditions.checkNotNull(itemUuid);
        this.itemUuid = itemUuid;
        // The message is stored without any check, so it may be null or empty.
        this.message = message;
    }

    public UUID getItemUuid() {
        return itemUuid;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("ItemNoteDTO [itemUuid=%s, message=%s]", itemUuid, message);
    }
}
