/*
 * Lesson groups item records and links to a parent folder, through which it reaches its database.
 * Identity rests only on the numeric id: equals and hashCode ignore every other field, and
 * ordering uses order. The creation and load dates are stored as Calendars and turned back into
 * Dates in the default zone when read. The item set stays null until initItems or setItems runs.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.server.dto.database.LevelDTO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A structure that glues together the items which belong to the same lesson.
 */
public class Lesson2 implements TreeNode, Nameable, Describable, Serializable, Comparable<Lesson2> {

    public static final long serialVersionUID = 1L;

    public final long id;
    public final UUID uuid;

    public final Calendar created;
    public final Calendar loaded;

    public String description;
    public Set<ItemRecord> items;
    public LearningStatus status;
    public String name;
    public int order;
    public LessonFolder2 folder;
    public LevelDTO level;

    /**
     * Throws IllegalArgumentException ("Object can not be null") when uuid is null. Either date
     * may be null and is then kept as null.
     */
    public Lesson2(long id,
                   UUID uuid,
                   String name, String description, int order,
                   LearningStatus status,
                   LevelDTO level, Date created, Date loaded) {
        // uuid is mandatory
        Preconditions.checkNotNull(uuid);
        this.id = id;
        this.uuid = uuid;
        this.name = name;
        this.description = description;
        this.order = order;
        this.status = status;
        this.level = level;
        this.created = created != null ? DateUtils.toCalendar(created) : null;
        this.loaded = loaded != null ? DateUtils.toCalendar(loaded) : null;
    }

    /**
     * Needs initItems or setItems to have run first, because items starts out null.
     */
    public void addItem(ItemRecord item) {
        items.add(item);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (Lesson2.class != obj.getClass())
            return false;
        Lesson2 other = (Lesson2) obj;
        // Two lessons with the same id are equal even if their names, orders or statuses differ.
        if (id != other.id)
            return false;
        return true;
    }

    public LessonDatabase getDatabase() {
        // Needs setFolder to have been called, since the database comes from the folder.
        return folder.getDatabase();
    }

    public String getDescription() {
        return description;
    }

    public void setFolder(LessonFolder2 folder) {
        this.folder = folder;
    }

    @Override
    public long getId() {
        return id;
    }

    public Date getCreatedDate() {
        return created != null ? DateUtils.convertToDefaultZone(created) : null;
    }

    /**
     * Prefers the creation date and falls back to the load date; this returns null when neither is
     * set.
     */
    public Date getDate() {
        return created != null ? getCreatedDate() : getLoadedDate();
    }

    public char getLevelLetter() {
        // The level letter comes from the level's ordinal: ordinal 0 gives 'A' and ordinal 2 gives
        // 'C'. With no level the result is '*'.
        return level != null ? (char) ('A' + level.ordinal()) : '*';
    }

    public Set<ItemRecord> getItems() {
        return items;
    }

    public void initItems(int itemsCount) {
        // Replaces any earlier set with an empty one sized for the expected count.
        items = new HashSet<>(itemsCount);
    }

    public LevelDTO getLevel() {
        return level;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public ContainerData getParent() {
        return getFolder();
    }

    public LearningStatus getStatus() {
        return status;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean hasCreationDate() {
        return created != null;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int. For example, id 5 gives 31 * 1 + 5 = 36.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    /**
     * Copies only the editable fields; id, uuid, dates, items and folder stay as they are.
     */
    public void copyFrom(Lesson2 lesson) {
        this.name = lesson.getName();
        this.description = lesson.getDescription();
        this.order = lesson.getOrder();
        this.status = lesson.getStatus();
        this.level = lesson.getLevel();
    }

    public void copyOrder(Lesson2 lesson) {
        this.order = lesson.getOrder();
    }

    public void removeItem(ItemRecord item) {
        items.remove(item);
    }

    public void setItems(Set<ItemRecord> items) {
        // Each record gets its back-reference set to this lesson before the set is stored.
        for (ItemRecord word : items) {
            word.setLesson(this);
        }
        this.items = items;
    }

    public Date getLoadedDate() {
        return loaded != null ? DateUtils.convertToDefaultZone(loaded) : null;
    }

    public LessonFolder2 getFolder() {
        return folder;
    }

    public String getFormattedName() {
        if (name != null) {
            // The order is zero-padded to three digits, so order 7 with name "Verbs" gives
            // "007-Verbs", and without a name just "007".
            return String.format("%03d-%s", order, name);
        }
        return String.format("%03d", order);
    }

    public Set<ItemRecord> getLearningItems() {
        // Returns null rather than an empty set when items were never set up.
        if (items == null) {
            return null;
        }
        Set<ItemRecord> result = new HashSet<>();
        for (ItemRecord item : items) {
            // Keeps a record when the lesson returned by the record's own getLesson is in Learning
            // status.
            if (item.getLesson().isLearning()) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Id 12 with the name above gives "12 :007-Verbs".
        return String.format("%d :%s", id, getFormattedName());
    }

    public void setLevel(LevelDTO level) {
        this.level = level;
    }

    public void setStatus(LearningStatus status) {
        this.status = status;
    }

    public boolean isLearning() {
        return status == LearningStatus.Learning;
    }

    @Override
    public int compareTo(Lesson2 lesson) {
        // Sorts by ascending order: orders 3 and 7 compare as 3 - 7 = -4, so 3 comes first.
        return this.order - lesson.order;
    }
}
