/*
 * Injected component that implements QuizLessonStore by forwarding each operation to a
 * QuizLessonDaoApi. Lessons are created from a LessonDraft, whose level goes through
 * Level.fromDto, and are tied to their base database; lookups go by id, database, name with level,
 * or order index.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLesson;

import java.util.List;
import java.util.Set;

@Component
@ManagedName("manageQuizLessonLocal")
public class QuizLessonManager implements QuizLessonStore
{
    @Inject
    public QuizLessonDaoApi lessonDao;
    @Inject
    public DatabaseRepository lessonManager;

    @Override
    public QuizLesson findLesson(long id)
    {
        return lessonDao.getById(id);
    }

    @Override
    public QuizLesson createLesson(LessonDraft lessonDraft, Database baseDatabase)
    {
        Level level = Level.fromDto(lessonDraft.getLevel());
        QuizLesson lesson = new QuizLesson(lessonDraft.getName(), lessonDraft.getOrder(), level, baseDatabase);
        // The lesson is saved before it is returned, so the caller gets the same instance the DAO
        // was handed.
        lessonDao.saveLesson(lesson);
        return lesson;
    }

    @Override
    public List<QuizLesson> findLessonsByFilter(long baseDatabaseId, String name, Level level)
    {
        return lessonDao.findByDatabaseAndName(baseDatabaseId, name, level);
    }

    @Override
    public void persistItems(final QuizLesson lesson)
    {
        // persistItems and persistLessonNames differ only in the field name and number they pass
        // to activateField.
        lessonDao.activateField(lesson, "items", 1);
    }

    @Override
    public void persistLessonNames(final QuizLesson lesson)
    {
        lessonDao.activateField(lesson, "lessonNames", 2);
    }

    @Override
    public void activateLesson(QuizLesson lesson)
    {
    	lessonDao.activate(lesson, 1);
    }
    
    @Override
    public void deleteLesson(QuizLesson lesson)
    {
    	lessonDao.remove(lesson);
    }
   
    @Override
    public List<QuizLesson> findByDatabaseId(long databaseId)
    {
    	List<QuizLesson> lessons = lessonDao.findByDatabaseId(databaseId);
    	return lessons;
    }
    
    @Override
    public void removeAll()
    {
    	// Deletes one lesson at a time through deleteLesson, so each removal goes through
    	// lessonDao.remove, over a list fetched once up front.
    	for (QuizLesson lesson : findAllLessons()) {
			deleteLesson(lesson);
		}
    }
    
    @Override
    public List<QuizLesson> findAllLessons()
    {
    	List<QuizLesson> lessons = lessonDao.getAll();
    	return lessons;
    }
    
    @Override
    public QuizLesson findLessonByIndex(long repositoryId, int index)
    {
    	return lessonDao.findByDatabaseAndOrder(repositoryId, index);
    }

    @Override
    public void updateLessonNames(QuizLesson lesson, Set<String> lessonNames)
    {
        // Names are added to the lesson in memory and then written with update, whereas
        // updateItems writes with saveLesson.
        lesson.addLessonNames(lessonNames);
        lessonDao.update(lesson);
    }

    @Override
    public void updateItems(QuizLesson lesson, Set<Item> itemsToIgnore)
    {
        // The given set is added to the lesson's items, then the whole lesson is saved.
        lesson.addItems(itemsToIgnore);
        lessonDao.saveLesson(lesson);
    }

}
