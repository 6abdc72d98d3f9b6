package cz.mivonex.memo.server.dto.lesson;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Describable;
import cz.mivonex.memo.Preconditions;
import cz.mivonex.memo.server.dto.database.LevelDTO;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

/**
 * Entity representing lesson.
 *
 */
public class ServerLessonDTO implements Describable, Serializable, Comparable<ServerLessonDTO> {

  public static final long serialVersionUID = 1L;

  // ################## Instance variables ##################

  public UUID uuid;
  public String name;
  public String description;
  public int order;

  public int level;
  public Set<UUID> itemUuids;

  public UUID databaseUuid;
  public String folderName;
  public UUID folderUuid;

  public Calendar created;

  public Calendar contentChanged;

  // ################## Methods ##################

  public ServerLessonDTO() {
  }

  /**
   * Construct DTO
   * @param uuid Lesson unique identifier
   * @param name Lesson name
   * @param description Lesson description
   * @param order Lesson order
   * @param databaseUuid Database unique identifier
   * @param folderUuid Folder unique identifier
   * @param folderName Folder name
   * @param levelDto Lesson level
   * @param itemUuids Item unique identifiers
   * @param created Lesson created
   * @param contentChanged Lesson content changed
   */
  public ServerLessonDTO(
      UUID uuid,
      String name,
      String description,
      int order,
      UUID databaseUuid,
      UUID folderUuid,
      String folderName,
      LevelDTO levelDto,
      Set<UUID> itemUuids,
      Date created,
      Date contentChanged) {
    super();
    Preconditions.checkNotNull(databaseUuid);
    this.uuid = uuid;
    this.name = name;
    this.description = description;
    this.order = order;
    this.databaseUuid = databaseUuid;
    this.folderUuid = folderUuid;
    this.folderName = folderName;
    // levelDto must not be null; its ordinal is stored, so reordering LevelDTO constants changes
    // the meaning of saved levels.
    this.level = levelDto.ordinal();
    // The set is kept by reference, not copied.
    this.itemUuids = itemUuids;
    this.created = created != null ? DateUtils.toCalendar(created) : null;
    this.contentChanged = contentChanged != null ? DateUtils.toCalendar(contentChanged) : null;
  }

  /**
   * Ordering by order is not consistent with equals, which uses uuid, so sorted sets drop lessons
   * that share an order.
   */
  @Override
  public int compareTo(ServerLessonDTO r) {
    // Subtraction can overflow for orders far apart, e.g. Integer.MIN_VALUE against 1, reversing
    // the sign.
    return order - r.order;
  }

  /**
   * Identity is the uuid alone; two lessons with null uuids are equal to each other.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ServerLessonDTO other = (ServerLessonDTO) obj;
    if (uuid == null) {
      if (other.uuid != null)
        return false;
    } else if (!uuid.equals(other.uuid))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return (String.format("ServerLessonDTO [name=%s, order=%s, level=%s, created=%s]", name, order, getLevel(), getCreated()));
  }

  public Date getContentChanged() {
    return contentChanged != null ? DateUtils.convertToDefaultZone(contentChanged) : null;
  }

  /**
   * @return Lesson database identifier
   */
  public UUID getDatabaseUuid() {
    return databaseUuid;
  }

  /**
   * @return Lesson created
   */
  public Date getCreated() {
    // Unlike getContentChanged, there is no null check, so a lesson built without a created date
    // may fail here.
    return DateUtils.convertToDefaultZone(created);
  }

  /**
   * @return Lesson folder identifier
   */
  public UUID getFolderUuid() {
    return folderUuid;
  }

  /**
   * @return Lesson folder name
   */
  public String getFolderName() {
    return folderName;
  }

  /**
   * @return Lesson item identifiers
   */
  public Set<UUID> getItemUuids() {
    return itemUuids;
  }

  /**
   * @return Lesson learning level
   */
  public int getLevelIndex() {
    return level;
  }

  public String getDescription() {
    return description;
  }

  public LevelDTO getLevel() {
    // Throws ArrayIndexOutOfBoundsException if the stored index is outside LevelDTO.values().
    return LevelDTO.values()[level];
  }

  @Override
  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public UUID getUuid() {
    return uuid;
  }

  public String getOrderedName() {
    // Order is zero-padded to three digits so names sort as text, e.g. order 7 and name "Verbs"
    // gives "007-Verbs"; orders over 999 get more digits and break that sorting.
    return name != null ? String.format("%03d-%s", order, name) : String.format("%03d", order);
  }
}
