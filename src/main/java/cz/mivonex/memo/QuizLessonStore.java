/*
 * Persistence contract for quiz lessons: lookup by id, by repository index, by database, or by a
 * name-and-level filter under a base database; creation from a LessonDraft; saving or replacing a
 * lesson's items and lesson names; activation, deletion of one lesson and removal of all.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.quiz.QuizLesson;

import java.util.List;
import java.util.Set;

/**
 * Storage of the quiz lessons.
 */
public interface QuizLessonStore {

    QuizLesson findLesson(long id);

    QuizLesson createLesson(LessonDraft lessonDraft, Database baseDatabase);

    List<QuizLesson> findLessonsByFilter(long baseDatabaseId, String name, Level level);

    void persistItems(QuizLesson lesson);

    void persistLessonNames(QuizLesson lesson);

    void activateLesson(QuizLesson lesson);

    void deleteLesson(QuizLesson lesson);

    List<QuizLesson> findByDatabaseId(long databaseId);

    void removeAll();

    List<QuizLesson> findAllLessons();

    QuizLesson findLessonByIndex(long repositoryId, int index);

    void updateLessonNames(QuizLesson lesson, Set<String> lessonNames);

    void updateItems(QuizLesson lesson, Set<Item> itemsToIgnore);
}
