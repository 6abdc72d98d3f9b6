/*
 * Repository of Lesson entities in a db4o object container, built on NamedEntityRepository keyed
 * by the name property. Most lookups build a native query that descends from a lesson through
 * folder and database to an id or uuid. When the injected service reports the packet id as the
 * default database, the whole lesson set or a single-property query is used instead. Some results
 * pass through filterLessons, which activates each lesson's folder chain before returning the same
 * list.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonFolderContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class LessonQuery extends NamedEntityRepository<Lesson> implements LessonRepository {

    /**
     * Consulted by findByPacketAndLevel and findByPacketId; those calls throw NullPointerException
     * if injection has not happened.
     */
    @Inject
    public UserDatabaseService2 databaseLookup;

    public LessonQuery() {
        super(Lesson.class, "name");
    }

    @Override
    public List<Lesson> findByUuid(UUID uuid) {
        Query query = getContainer().query();
        query.constrain(Lesson.class);
        query.descend("folder").descend("database").descend("uuid").constrain(uuid);

        // Results go through filterLessons so each lesson's folders are activated;
        // findByDatabaseId returns its results without this step.
        return filterLessons(execute(query));
    }

    @Override
    public List<Lesson> findByDatabaseId(long databaseId) {
        Query query = getContainer().query();
        query.constrain(Lesson.class);
        query.descend("folder").descend("database").descend("id").constrain(databaseId);

        return execute(query);
    }

    @Override
    public List<Lesson> findByPacketAndLevel(long packetId, Level level) {
        // For the default database the packet id is not a constraint at all; only levelCode
        // filters, across every lesson.
        if (databaseLookup.isDefaultDatabase(packetId)) {
            return findByProperty("levelCode", level.getCode());
        } else {
            Query query = getContainer().query();
            query.constrain(Lesson.class);
            query.descend("folder").descend("database").descend("id").constrain(packetId);
            query.descend("levelCode").constrain(level.getCode());

            return execute(query);
        }
    }

    @Override
    public List<Lesson> findLessonsByItem(Item item) {
        return getContainer().query(new ItemLessonPredicate(this, item));
    }

    @Override
    public List<Lesson> findByPrefix(String name, int order) {
        return findByProperties(new String[] {"name", "order"}, new Object[] {name, order});
    }

    @Override
    public List<Lesson> findByPacketId(long packetId) {
        if (databaseLookup.isDefaultDatabase(packetId)) {
            // For the default database every lesson is returned, and unlike the other branch the
            // folder chains are not activated.
            return findAll();
        } else {
            Query query = getContainer().query();
            query.constrain(Lesson.class);
            query.descend("folder").descend("database").descend("id").constrain(packetId);

            return filterLessons(execute(query));
        }
    }

    @Override
    public void saveLesson(Lesson lesson) {
        store(lesson, 1);
        storeAll(lesson.getItems());
    }

    @Override
    public void updateLesson(Lesson lesson) {
        activateField(lesson, "items", 1);
    }

    @Override
    public void deleteLesson(Lesson lesson) {
        activate(lesson, 1);
    }

    @Override
    public void remove(Lesson lesson) {
        // The lesson is emptied and its items stored before super.remove deletes the lesson.
        final List<Item> items = new ArrayList<Item>(lesson.getItems());
        // The items were copied beforehand, so storeAll still receives them after clearItems runs
        // and before the lesson itself is removed.
        lesson.clearItems();
        storeAll(items);
        super.remove(lesson);
    }

    @Override
    public Lesson findOneByUuid(UUID uuid) {
        return findFirstByProperty("uuid", uuid);
    }

    /** Activates the folder chain of each lesson, each folder only once. */
    @Override
    public List<Lesson> filterLessons(List<Lesson> lessons) {
        // Folders already activated are kept here; a later lesson's climb stops at the first
        // folder already seen, because that folder's ancestors were reached when it was added.
        // Example: lessons A and B both in folder F with parent G; A activates F then G, and B
        // finds F in the set and stops at once.
        Set<LessonFolderContainer> activated = new HashSet<>();

        for (Lesson lesson : lessons) {
            LessonFolderContainer container = lesson.getFolder();

            // The climb ends at the first container that is not a LessonFolder, which is itself
            // never activated here; an empty list returns at once.
            while (container instanceof LessonFolder) {
                if (!activated.contains(container)) {
                    // Activation comes before getParent so the parent field is loaded before it is
                    // read.
                    activate(container, 1);
                    activated.add(container);
                    container = ((LessonFolder) container).getParent();
                } else {
                    break;
                }
            }
        }

        return lessons;
    }
}
