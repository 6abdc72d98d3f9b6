/*
 * Declares access to lesson content tied to a user database: reading child folders, lessons, learn
 * items and elements, looking up a lesson by id, a container by type or a folder by name, and
 * updating an item's data or a lesson's status. The database itself is exposed as settable state
 * alongside these calls.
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

public interface LessonRepository2 {

    UserDatabase getDatabase();

    void setDatabase(UserDatabase db);

    List<LessonFolder> getChildFolders();

    List<Lesson> getLessons();

    List<LearnItem> getLearnItems();

    List<Element> getElements();

    Lesson getLessonById(long id);

    void updateItem(Item item, ItemData step);

    void updateLessonStatus(UserDatabase userDatabase, Lesson lesson, LessonStatus lessonStatus);

    ElementContainer findContainer(String type);

    LessonFolder findFolder(String folderName);
}
