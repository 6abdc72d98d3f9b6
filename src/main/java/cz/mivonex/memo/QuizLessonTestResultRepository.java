/*
 * Data access for QuizLessonTestResult entities, where AbstractDao does the work and the
 * constructor supplies the entity class.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.quiz.QuizLessonTestResult;

public class QuizLessonTestResultRepository  extends AbstractDao<QuizLessonTestResult> implements QuizLessonTestResultSource {

    public QuizLessonTestResultRepository() {
        super(QuizLessonTestResult.class);
    }
}
