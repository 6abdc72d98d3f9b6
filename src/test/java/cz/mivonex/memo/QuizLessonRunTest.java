/*
 * Runs quiz lessons through DataRepository with no screen involved. The test creates a quiz lesson
 * over every item, runs it twice, once answering choice 1 and once choice 3 until finished, and
 * stores both results. It then checks the score order, the best score, the total score and the
 * quiz learn data.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.quiz.QuizLesson;
import cz.mivonex.memo.entity.quiz.QuizLessonTest;

import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The quiz lessons behind DataRepository, which the app holds without a screen: a test run, its
 * result and the total score.
 */
@RunWith(ServerTest.HessianRunner.class)
public class QuizLessonRunTest {

   @After
   public void stopApp() {
      new StartTest().stopApp();
   }

   @Test
   public void testResultKeepsTheBestScoreAndAddsToTheTotal() throws Exception {
      StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      QuizLessonManager quizLessons = ServiceLocator.getBean(QuizLessonManager.class);
      // A Beginner-level quiz lesson is created in the database of the current user database.
      QuizLesson lesson = quizLessons.createLesson(new LessonDraft("Phrasal verbs quiz", null, 1, Level.Beginner.toDto()),
            repository.getUserDatabase().getDatabase());
      // Every item of the repository joins the lesson.
      quizLessons.updateItems(lesson, new HashSet<>(repository.getAllItems()));

      QuizLessonTest perfect = repository.createQuizLessonTest(lesson.getId());
      perfect.start();
      while (!perfect.isFinished()) {
         // Choice 1 is answered until the test is finished; the asserts below expect this run to
         // score higher.
         repository.answerItem(perfect, 1);
      }
      perfect.stop();
      repository.addQuizLessonResult(perfect);
      QuizLessonTest failed = repository.createQuizLessonTest(lesson.getId());
      failed.start();
      while (!failed.isFinished()) {
         // Choice 3 in every question gives the lower-scoring run.
         repository.answerItem(failed, 3);
      }
      failed.stop();
      repository.addQuizLessonResult(failed);

      assertTrue(perfect.getScore() > failed.getScore());
      assertEquals(2, repository.getQuizLessonTestResults(lesson.getId()).getResults().size());
      assertEquals(perfect.getScore(), repository.getQuizLessonTestResults(lesson.getId()).getBestScore());
      // The total equals the better run's score, not the sum of both runs.
      assertEquals(perfect.getScore(), repository.getTotalScore());
      // Running the quiz leaves quiz learn data for each item.
      assertEquals(repository.getAllItems().size(), repository.getAllQuizLearnData().size());
   }
}
