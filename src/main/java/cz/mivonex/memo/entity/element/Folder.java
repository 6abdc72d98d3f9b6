/*
 * A folder is a plain Element with no data of its own. Its constructors pick the parent and either
 * a superMemoId or an existing uuid, and its record carries only the common element fields.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.SyncRecord;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.UUID;

/**
 * Container for learnable items, or other folders, forming a tree.
 */
@ClassLevels(updateLevel = 1, insertLevel = 1)
public class Folder extends Element {

    public Folder() {
        super();
    }

    public Folder(ElementContainer parent) {
        super(parent, (Integer) null);
    }

    public Folder(ElementContainer parent, int superMemoId) {
        super(parent, Integer.valueOf(superMemoId));
    }

    public Folder(ElementContainer parent, UUID uuid) {
        super(parent, uuid);
    }

    @Override
    public SyncRecord createRecord(final UserDatabase user) {
        // Visibility is computed only when a user is given and stays null otherwise.
        final Boolean visible = user != null ? Boolean.valueOf(user.isVisible(this)) : null;
        return new SyncRecord(getId(), getUuid(), getCreated(), getLoaded(), getTitle(), isValid(), visible,
                getChanged());
    }
}
