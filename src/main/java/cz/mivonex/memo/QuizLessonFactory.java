package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.quiz.AbstractQuizLessonRun;
import cz.mivonex.memo.entity.quiz.QuizLearnData;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonStudy;
import cz.mivonex.memo.entity.quiz.QuizLessonTest;

/**
 * Vytváří objekty potřebné při běhu kvízu.
 *
 */
public interface QuizLessonFactory {

    /**
     * Vytvoří data pro ukládání postupu při testu.
     * 
     * @param advancedQuizRun
     *            lesson run
     */
    QuizLearnData createLearnData(AbstractQuizLessonRun advancedQuizRun, int expectedNumberOfCorrectAnswers);

    /**
     * Inicializuje rozhraní pro studium.
     */
    QuizLessonStudy createStudy(UserDatabase database, QuizLesson quiz, int itemOffset);

    /**
     * Inicializuje rozhraní pro test.
     * 
     * @param database
     *            databáze obsahující lekci
     * @param quiz
     *            lekce
     * @param experienceLevel
     *            experience level
     */
    QuizLessonTest createTest(UserDatabase database, QuizLesson quiz, Integer experienceLevel);

}
