package cz.mivonex.memo.server.dto.lesson;

import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Describable;
import cz.mivonex.memo.Preconditions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Entity representing set of lessons picked with other information.
 *
 */
public class ServerLessonPacketDTO implements Describable, Serializable, Comparable<ServerLessonPacketDTO> {

  public static final long serialVersionUID = 1L;

  // ################## Instance variables ##################

  public UUID uuid;
  public String name;
  public String description;
  public Set<UUID> lessonUuids;

  public UUID databaseUuid;
  public String databaseName;

  public Calendar created;

  public Calendar contentChanged;

  // ################## Methods ##################

  public ServerLessonPacketDTO() {
  }

  /**
   * @param packets Lesson packets
   * @return Lesson packet unique identifiers
   */
  public static Set<UUID> collectUuids(Collection<ServerLessonPacketDTO> packets) {
    // Packets with a null uuid contribute one null entry; duplicates collapse.
    Set<UUID> collected = new HashSet<>();
    for (ServerLessonPacketDTO packet : packets) {
      collected.add(packet.getUuid());
    }
    return collected;
  }

  /**
   * Construct DTO
   * @param uuid Lesson packet unique identifier
   * @param name Lesson packet name
   * @param description Lesson packet description
   * @param lessonUuids Lesson unique identifiers
   * @param databaseUuid Database unique identifier
   * @param databaseName Database name
   * @param created Lesson packet created
   * @param contentChanged Lesson packet content changed
   */
  public ServerLessonPacketDTO(
      UUID uuid,
      String name,
      String description,
      Set<UUID> lessonUuids,
      UUID databaseUuid,
      String databaseName,
      Date created,
      Date contentChanged) {
    super();
    // Name is required because compareTo dereferences it.
    Preconditions.checkNotEmptyString(name);
    Preconditions.checkNotNull(databaseUuid);

    this.uuid = uuid;
    this.name = name;
    this.description = description;
    // The set is kept by reference, not copied.
    this.lessonUuids = lessonUuids;
    this.databaseUuid = databaseUuid;
    this.databaseName = databaseName;

    this.created = created != null ? DateUtils.toCalendar(created) : null;
    this.contentChanged = contentChanged != null ? DateUtils.toCalendar(contentChanged) : null;
  }

  @Override
  public int compareTo(ServerLessonPacketDTO r) {
    // Ordering by name is not consistent with equals, which uses uuid; a sorted set keeps only one
    // of several packets with the same name.
    return name.compareTo(r.name);
  }

  /**
   * Identity is the uuid alone; two packets with null uuids are equal to each other.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    ServerLessonPacketDTO other = (ServerLessonPacketDTO) obj;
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
    // Calls getCreated, so printing a packet without a created date fails in the same way.
    return String.format("ServerLessonPacketDTO [name=%s, created=%s]", name, getCreated());
  }

  public Date getContentChanged() {
    return contentChanged != null ? DateUtils.convertToDefaultZone(contentChanged) : null;
  }

  /**
   * @return Lesson packet database identifier
   */
  public UUID getDatabaseUuid() {
    return databaseUuid;
  }

  /**
   * @return Lesson packet created
   */
  public Date getCreated() {
    // No null check here, unlike getContentChanged, so a packet built without a created date may
    // fail.
    return DateUtils.convertToDefaultZone(created);
  }

  /**
   * @return Lesson unique identifiers of the packet
   */
  public Set<UUID> getLessonUuids() {
    return lessonUuids;
  }

  public String getDatabaseName() {
    return databaseName;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String getName() {
    return name;
  }

  public UUID getUuid() {
    return uuid;
  }
}
