/*
 * Base for entries of the lesson tree that adds a name, a description and a content-changed time
 * to SyncEntityDTO. The content-changed time is optional: a null Date becomes a null Calendar, and
 * getContentChanged returns null instead of converting. The removal constructor clears all three
 * fields.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public abstract class SyncLessonElementDTO extends SyncEntityDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public String name;
    public String description;
    public Calendar contentChanged;

    public SyncLessonElementDTO() {
    }

    public SyncLessonElementDTO(UUID uuid, UUID parentUuid, String name, String description, 
            Date added, Date contentChanged, ServerEntityStatusDTO status) {
        // Passes added on as the entity's creation time, which is stored in the created field.
        super(uuid, parentUuid, added, status);
        this.name = name;
        this.description = description;
        this.contentChanged = contentChanged != null ? 
                DateUtils.toCalendar(contentChanged) : null;
    }

    public SyncLessonElementDTO(UUID uuid) {
        super(uuid);
        this.name = null;
        this.description = null;
        this.contentChanged = null;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public Date getContentChanged() {
        return contentChanged != null ? DateUtils.convertToDefaultZone(contentChanged) : null;
    }
}
