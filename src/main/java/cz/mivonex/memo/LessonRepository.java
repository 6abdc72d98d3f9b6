package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;

import java.util.List;
import java.util.UUID;

/**
 * Lesson repository interface
 */
public interface LessonRepository extends CacheBinding<Lesson>, EntityRepository<Lesson> {

    /**
     *  Searches lessons with search pattern and maximal result count
     * @param pattern Lesson searching pattern
     * @param maximalResultCount Maximal results count
     */
    List<Lesson> findByPrefix(String pattern, int maximalResultCount);

    /**
     * Searches lesson by lesson packet and level
     * @param packet Lesson packet to search by
     * @param level lesson level to search by
     */
    List<Lesson> findByPacketAndLevel(long packet, Level level);

    /**
     * Saves lesson
     * @param lesson Lesson to save
     */
    void saveLesson(Lesson lesson);

    /**
     * Searches lessons by database identifier
     * @param databaseId database identifier to search with
     */
    List<Lesson> findByDatabaseId(long databaseId);

    /**
     * Filters lessons
     * @param allLessons lessons to filter from
     * @return filtered lessons
     */
    List<Lesson> filterLessons(List<Lesson> allLessons);

    /**
     * Searches lessons using specific item
     * @param item item to search lessons with
     * @return lessons using the item
     */
    List<Lesson> findLessonsByItem(Item item);

    /**
     * Updates lesson
     * @param lesson lesson to modify
     */
    void updateLesson(Lesson lesson);

    /**
     * Removes the given lesson.
     */
    void deleteLesson(Lesson lessonToDelete);

    /**
     * Returns a list, so a missing lesson gives an empty result rather than an exception.
     */
    List<Lesson> findByUuid(UUID uuid);

    Lesson findOneByUuid(UUID uuid);

    /**
     * Searches lessons by lesson packet identifier
     * @param packetId lesson packet identifier to search with
     */
    List<Lesson> findByPacketId(long packetId);

}
