/*
 * Stores, queries and deletes lesson folders in a db4o container, cascading to their lessons and
 * subfolders. Saving stores the folder one level deep and then its lessons; lessons are activated
 * on demand when a folder reports none; lookups filter by the owning database's id or uuid;
 * removal works depth-first from the leaves up.
 */
package cz.mivonex.memo;

import com.db4o.query.Query;

import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LessonFolderDao extends NamedEntityRepository<LessonFolder> implements EntityLoader {

    @Inject
    public LessonRepository lessonDao;

    @Inject
    public UserDatabaseService2 accessPolicy;

    public LessonFolderDao() {
        super(LessonFolder.class, "name");
    }

    @Override
    public void onBeforeSave(LessonFolder entity) {
        // Depth 1 writes only the folder itself, so its lessons are stored separately right after.
        store(entity, 1);
        storeList(entity.getLessons());
    }

    @Override
    public void loadLessons(LessonFolder folder) {
        activate(folder, "lessons", 1);
    }

    @Override
    public List<LessonFolder> findNonEmpty() {
        List<LessonFolder> folders = findAll();
        List<LessonFolder> existing = new ArrayList<>(folders.size());
        for(LessonFolder folder: folders) {
            // A count of zero may only mean the lessons were never activated, so they are loaded
            // before the folder is judged empty.
            if(folder.getLessonCount() == 0) {
                loadLessons(folder);
            }
            if(folder.getLessonCount() > 0) {
                existing.add(folder);
            }
        }
        return existing;
    }

    @Override
    public List<LessonFolder> findByDatabaseId(long databaseId) {
        // For the default database every folder is returned, with no filter.
        if(accessPolicy.isDefaultDatabase(databaseId)) {
            return findAll();
        } else {
            Query query = getContainer().query();
            query.constrain(LessonFolder.class);
            query.descend("database").descend("id").constrain(databaseId);
            return execute(query);
        }

    }

    @Override
    public List<LessonFolder> findByUuid(UUID uuid) {
        Query query = getContainer().query();
        query.constrain(LessonFolder.class);
        query.descend("database").descend("uuid").constrain(uuid);
        return execute(query);
    }

    @Override
    public void remove(LessonFolder folder) {
        // Loops run over copies because removeFolder and removeLesson change the lists being
        // walked; each subfolder is removed recursively before its parent.
        for (LessonFolder child: new ArrayList<>(folder.getLessonFolders())) {
            remove(child);
            folder.removeFolder(child);
        }
        storeList(folder.getLessonFolders());
        for(Lesson lesson: new ArrayList<>(folder.getLessons())) {
            lessonDao.remove(lesson);
            folder.removeLesson(lesson);
        }
        storeList(folder.getLessons());
        super.remove(folder);
    }

    @Override
    public LessonFolder findOneByUuid(UUID uuid) {
        return findOneBy("uuid", uuid);
    }
}
