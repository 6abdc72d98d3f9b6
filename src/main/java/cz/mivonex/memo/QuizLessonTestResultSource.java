/*
 * CacheBinding specialized to QuizLessonTestResult, adding no members of its own.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.quiz.QuizLessonTestResult;

public interface QuizLessonTestResultSource extends CacheBinding<QuizLessonTestResult>
{
}
