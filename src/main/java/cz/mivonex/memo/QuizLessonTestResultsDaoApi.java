/*
 * Data-access contract for quiz test results: list all for a user database, fetch one by lesson
 * and database, and save; it also extends CacheBinding.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonTestResults;

import java.util.List;

public interface QuizLessonTestResultsDaoApi extends CacheBinding<QuizLessonTestResults> {

    List<QuizLessonTestResults> findByDatabase(UserDatabase userDatabase);

    QuizLessonTestResults findByLessonAndDatabase(QuizLesson lesson, UserDatabase userDatabase);

    void save(QuizLessonTestResults testResults);
}
