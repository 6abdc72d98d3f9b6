/*
 * A lesson in the lesson tree that adds a display order, a level and the set of its item UUIDs to
 * the name, description and timestamps of SyncLessonElementDTO. The level is stored as the
 * LevelDTO ordinal, and the item UUIDs as strings through UuidConverters. getLevel and
 * getItemUuidSet convert them back on each call.
 */
package cz.mivonex.memo.server.dto.sync;

import cz.mivonex.memo.UuidConverters;
import cz.mivonex.memo.server.dto.database.LevelDTO;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

public class SyncLessonDTO extends SyncLessonElementDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public int order;
    public int level;
    public Set<String> itemUuids;

    public SyncLessonDTO() {
    }

    public SyncLessonDTO(UUID uuid, UUID parentUuid, String name, String description, int order, 
            Date created, Date contentChanged, ServerEntityStatusDTO status, 
            LevelDTO level, Set<UUID> itemUuids) {
        super(uuid, parentUuid, name, description, created, contentChanged, status);
        this.order = order;
        // The level must not be null here, because ordinal() is called on it directly.
        this.level = level.ordinal();
        this.itemUuids = UuidConverters.toStringSet(itemUuids);
    }

    public SyncLessonDTO(UUID uuid) {
        super(uuid);
        // The removal marker leaves order and level at zero and itemUuids null, so getLevel then
        // returns the first LevelDTO constant.
        this.itemUuids = null;
    }

    public Set<String> getItemUuids() {
        return itemUuids;
    }

    public Set<UUID> getItemUuidSet() {
        return UuidConverters.toUuidSet(itemUuids);
    }

    public int getLevelCode() {
        return level;
    }

    public LevelDTO getLevel() {
        return LevelDTO.values()[level];
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        if (isActive()) {
            // Active lessons show the parent UUID under the label folderUuid.
            return String.format("LessonDTO [uuid=%s, order=%s, name=%s, "
                    + "description=%s, level=%s, folderUuid=%s, "
                    + "itemUuids=%s, added=%s]", 
                    getUuid(), order, getName(), getDescription(), getLevel(), getParentUuid(), itemUuids, getCreated());
        } else {
            return String.format("RemovedLessonDTO [uuid=%s]", getUuid());
        }
    }
}
