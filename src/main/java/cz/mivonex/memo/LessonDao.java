/*
 * Declares the lesson data operations: lookups by id, UUID, user database, database id, group or
 * folder; creation from a container, draft, sync DTO or serialized form; edits, reordering and
 * folder moves; item membership; level and status updates; and reset and removal. Only signatures
 * are given here, so null handling, the order of results and transactions are left to each
 * implementation.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonContainer;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonGroup;
import cz.mivonex.memo.server.dto.sync.SyncLessonDTO;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface LessonDao {

    List<Lesson> getLessons();

    List<Lesson> listByDatabase(UserDatabase userDatabase);

    List<Lesson> listByUuid(UUID uuid);

    List<Lesson> listByGroup(long groupId);

    List<Lesson> listByFolderId(long folderId);

    List<Lesson> listByDatabaseId(long databaseId);

    Lesson unscheduleLesson(Lesson lesson);

    void deleteLesson(Lesson lesson, boolean removeFromFolder);

    /**
     * The only method here that declares a checked exception, ElementStatusException.
     */
    Lesson addLesson(UserDatabase userDatabase, Lesson lesson) throws ElementStatusException;

    Lesson getLesson(long id);

    Lesson createLesson(UserDatabase userDatabase, LessonContainer container);

    /**
     * Same as the two-argument overload but with an explicit Level.
     */
    Lesson createLesson(UserDatabase userDatabase, LessonContainer container, Level level);

    /**
     * This and the next two factory methods take the target folder first and differ only in where
     * the lesson data comes from.
     */
    Lesson createLessonFromDraft(LessonFolder lessonFolder, LessonDraft draft);

    Lesson createLessonFromSync(LessonFolder lessonFolder, SyncLessonDTO syncLesson);

    Lesson createLessonFromSerialized(LessonFolder lessonFolder, SerializableLesson serializableLesson);

    List<Lesson> listBy(UserDatabase database, SelectionMode mode, Level level);

    List<Lesson> listStudyLessons(UserDatabase userDatabase);

    List<Lesson> listLessonsInFolder(LessonFolder lessonFolder, Level level);

    Lesson moveLessonUp(Lesson lesson);

    Lesson saveLesson(Lesson lesson, LessonDraft draft);

    Lesson attachToFolder(Lesson lesson, LessonFolder folder);

    List<Lesson> findLessons(String query, int startIndex);

    Lesson updateLesson(Lesson lesson, String title, String description, int classification, Level level, Date lastColorSync);

    /**
     * Statuses arrive for one user database as a map from Long keys to Byte values.
     */
    void updateStatuses(UserDatabase userDatabase, Map<Long, Byte> statuses);

    /**
     * Takes the items to keep along with the source and target lessons.
     */
    void mergeLessons(Lesson sourceLesson, Lesson lesson, Collection<Item> keptItems);

    void addItems(Lesson targetLesson, Collection<Item> sourceItems);

    /**
     * Variant of addItems that takes an explicit admittance time.
     */
    void addItemsOn(Lesson targetLesson, Collection<Item> sourceItems, Date admittanceTime);

    void removeLesson(Lesson lesson, boolean removeFromFolder);

    void resetLesson(Lesson lesson);

    void removeItems(Lesson targetLesson, Collection<Item> sourceItems);

    Lesson setLevel(Lesson lesson, Level level);

    Lesson findByUuid(UUID uuid);

    Lesson moveLessonDown(Lesson lesson);

    void resetLessons(UserDatabase userDatabase);

    Lesson moveLesson(Lesson lesson, LessonFolder folder);

    List<LessonGroup> getLessonGroups(long databaseId);

}
