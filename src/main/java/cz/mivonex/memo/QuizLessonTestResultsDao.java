/*
 * Data access for quiz lesson test results, built on the generic AbstractDao for that entity.
 * Look-ups filter by the owning user database, optionally together with the quiz lesson, and save
 * stores a result set along with its individual results.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonTestResults;

import java.util.List;

public class QuizLessonTestResultsDao extends AbstractDao<QuizLessonTestResults> implements QuizLessonTestResultsDaoApi {

    public QuizLessonTestResultsDao() {
        super(QuizLessonTestResults.class);
    }

    @Override
    public List<QuizLessonTestResults> findByDatabase(UserDatabase userDatabase) {
        return findAllBy("userDatabase", userDatabase);
    }

    @Override
    public QuizLessonTestResults findByLessonAndDatabase(QuizLesson quizLesson, UserDatabase userDatabase) {
        // Property names and values are paired by array position, so the two arrays must list them
        // in the same order.
        return findOneBy(new String[] { "userDatabase", "quizLesson" }, new Object[] { userDatabase, quizLesson });
    }
    
    @Override
    public void save(QuizLessonTestResults quizLessonTestResults) {
    	// The container is persisted first, then every entry of getResults() is stored in one
    	// persistAll call.
    	persist(quizLessonTestResults);
    	persistAll(quizLessonTestResults.getResults());
    }
    
}
