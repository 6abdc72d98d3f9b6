/*
 * Repository contract for QuizLesson entities, joining the cache, entity and delete contracts of
 * its parents with lookups by database id, by order within a database, by name and Level, and by
 * contained item, plus two save variants and removal.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLesson;

import java.util.List;

public abstract interface QuizLessonDaoApi
  extends CacheBinding<QuizLesson>, EntityRepository<QuizLesson>, DeleteRepository<QuizLesson>
{
  public abstract QuizLesson findByDatabaseAndOrder(long id, int index);

  public abstract List<QuizLesson> findByDatabaseId(long courseId);

  public abstract List<QuizLesson> findByDatabaseAndName(long courseId, String key, Level level);

  public abstract List<QuizLesson> findByItem(Item item);

  public abstract void saveLesson(QuizLesson secondTestResult);

  public abstract void remove(QuizLesson testHistoryItem);
  public abstract void saveLessonWithItems(QuizLesson lesson);
}
