/*
 * Bundles one sync batch: a list of element DTOs such as folders and items, a list of lesson
 * element DTOs, and a flag for full data access. getSize counts both lists together. toUuidSet
 * collects UUIDs from either kind of list, and toString dumps both lists through each entry's own
 * toString.
 */
package cz.mivonex.memo.server.dto.sync;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SyncDataDTO implements Serializable {

    public static final long serialVersionUID = 1L;

    public List<SyncElementDTO> elementDTOs;
    public List<SyncLessonElementDTO> lessonElementDTOs;
    public boolean fullDataAccess;

    public SyncDataDTO() {
    }

    public SyncDataDTO(List<SyncElementDTO> elementDTOs, List<SyncLessonElementDTO> lessonElementDTOs,
            boolean fullDataAccess) {
        super();
        this.elementDTOs = elementDTOs;
        this.lessonElementDTOs = lessonElementDTOs;
        this.fullDataAccess = fullDataAccess;
    }

    public boolean isFullDataAccess() {
        return fullDataAccess;
    }

    /**
     * Both lists must be non-null. For example, 3 elements and 2 lesson elements give 5.
     */
    public int getSize() {
        return elementDTOs.size() + lessonElementDTOs.size();
    }

    public List<SyncElementDTO> getElementDTOs() {
        return elementDTOs;
    }

    public List<SyncLessonElementDTO> getLessonElementDTOs() {
        return lessonElementDTOs;
    }

    /**
     * Parses each DTO's stored UUID string back into a UUID. Duplicates collapse, so the set can
     * be smaller than the list, and an empty list gives an empty set.
     */
    public static Set<UUID> toUuidSet(List<? extends SyncEntityDTO> dtos) {
        Set<UUID> set = new HashSet<>();
        for (SyncEntityDTO dto : dtos) {
            set.add(dto.getUuid());
        }
        return set;
    }

    @Override
    public String toString() {
        // Lists elements first, then lessons, one per line with a leading space. Each entry uses
        // its subclass toString, so removed entities show only their UUID.
        StringBuilder builder = new StringBuilder();
        builder.append("SynchronizationDTO:\n");

        builder.append("ELEMENTS:");
        for (SyncElementDTO entityDTO : elementDTOs) {
            builder.append(" ");
            builder.append(entityDTO);
            builder.append("\n");
        }
        builder.append("LESSONS:");
        for (SyncLessonElementDTO lessonElementDTO : lessonElementDTOs) {
            builder.append(" ");
            builder.append(lessonElementDTO);
            builder.append("\n");
        }

        return builder.toString();
    }
}
