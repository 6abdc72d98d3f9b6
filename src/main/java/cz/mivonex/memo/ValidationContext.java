/*
 * Bundles one UserDatabase with seven repositories and exposes reads and writes that each delegate
 * to one of them. Most reads pass the held user database as their scope. getElements and
 * findLessonFolder take no database, and findElementContainer goes through the database's own
 * Database rather than a repository. save fulfils ItemStore by updating the item through the item
 * repository.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.ElementContainer;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.List;

/**
 * The user database under validation together with the repositories the validation reads and
 * updates.
 */
public class ValidationContext implements ItemStore {

    public final UserDatabase userDatabase;
    public final LearnStorage userDatabaseRepository;
    /**
     * Serves learn items to getLearnItemMap, whatever its name.
     */
    public final LearnItemRepository statisticsRepository;
    public final ParentUpdater topicRepository;
    public final ElementRepository2 lessonRepository;
    public final ItemDao itemRepository;
    /**
     * Serves lesson folders: findLessonFolder and getLessonFolders read through it.
     */
    public final FolderDao testRepository;
    /**
     * Serves lessons: getLessons and loadLesson read through it.
     */
    public final LessonDao resultRepository;

    public ValidationContext(UserDatabase userDatabase, LearnStorage userDatabaseRepository,
            LearnItemRepository statisticsRepository, ParentUpdater topicRepository,
            ElementRepository2 lessonRepository, ItemDao itemRepository, FolderDao testRepository,
            LessonDao resultRepository) {
        this.userDatabase = userDatabase;
        this.userDatabaseRepository = userDatabaseRepository;
        this.statisticsRepository = statisticsRepository;
        this.topicRepository = topicRepository;
        this.lessonRepository = lessonRepository;
        this.itemRepository = itemRepository;
        this.testRepository = testRepository;
        this.resultRepository = resultRepository;
    }

    public UserDatabase getUserDatabase() {
        return userDatabase;
    }

    /**
     * Returns a list, not a map, of every learn item of the held user database.
     */
    public List<LearnItem> getLearnItemMap() {
        return statisticsRepository.getAllLearnItems(userDatabase);
    }

    public List<Element> getElements() {
        return lessonRepository.getElements();
    }

    public List<LessonFolder> getLessonFolders() {
        return testRepository.getFoldersByDatabase(userDatabase);
    }

    public List<Lesson> getLessons() {
        return resultRepository.listByDatabase(userDatabase);
    }

    public LessonFolder findLessonFolder(String fullPath) {
        return testRepository.findFolderByName(fullPath);
    }

    /**
     * Finds the element container by its path of element titles divided by slashes.
     */
    public ElementContainer findElementContainer(String path) {
        // Reads the container tree of the database the held user database belongs to, with no
        // repository involved.
        return userDatabase.getDatabase().getContainerByPath(path);
    }

    public Lesson loadLesson(long id) {
        return resultRepository.getLesson(id);
    }

    /**
     * Uses the user database passed in, not the held one, so callers may target another database.
     */
    public void setLessonStatus(UserDatabase userDatabase, Lesson lesson, LessonStatus status) {
        userDatabaseRepository.setLessonStatus(userDatabase, lesson, status);
    }

    /**
     * Like setLessonStatus, writes the user database passed in rather than the held field.
     */
    public void storeUserDatabase(UserDatabase userDatabase) {
        userDatabaseRepository.updateUserDatabase(userDatabase);
    }

    @Override
    public void save(Item item, ItemData data) {
        itemRepository.updateItem(item, data);
    }
}
