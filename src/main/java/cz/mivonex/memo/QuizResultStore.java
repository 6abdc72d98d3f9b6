/*
 * Storage contract for a user profile's quiz progress: lesson count, learn data, per-lesson test
 * results and total score. A result is created from a test, then saved either singly or in bulk
 * for a profile, and it can be refreshed. Bulk saves take the profile's UserDatabase together with
 * the list.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.quiz.QuizLearnData;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonTest;
import cz.mivonex.memo.entity.quiz.QuizLessonTestResults;

import java.util.List;

public interface QuizResultStore {

    int countLessons(UserDatabase profileId);

    List<QuizLearnData> getLearnData(UserDatabase profileId);

    List<QuizLessonTestResults> getLessonTestResults(UserDatabase profile);

    QuizLessonTestResults getLessonResult(QuizLesson lesson, UserDatabase profileId);

    QuizLessonTestResults createTestResult(QuizLessonTest test);

    void saveTestResult(QuizLessonTestResults userSuccess);

    void saveLearnData(List<QuizLearnData> items, UserDatabase profileId);

    void saveTestResults(List<QuizLessonTestResults> items, UserDatabase profileId);

    void refreshResult(QuizLessonTestResults result);

    int getTotalScore(UserDatabase profileId);
}
