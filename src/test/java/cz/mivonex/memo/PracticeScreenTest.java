package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.activity.practice.PracticeStartActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.lesson.Lesson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The practice screens (issue 9) on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class PracticeScreenTest {

   @After
   public void stopApp() {
      if (MemoApplication.getInstance() != null) {
         MemoApplication.getInstance().closeDataRepository();
      }
      ServiceLocator.closeContext();
   }

   /** Starts the first lesson and answers its first questions with the given grades. */
   static void learn(Grade... grades) throws Exception {
      LessonScreensTest.makeLessonsReady();
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      Lesson lesson = repository.getLessonFolders().get(0).getLessons().get(0);
      repository.startLessonLearning(lesson.getId());
      repository.startLearning();
      System.out.println("INFO " + repository.getLearningInfo(true).getNewLearningCount());
      for (Grade grade : grades) {
         LearnItemQuestion question = repository.getNextLearnItem(ItemActivity.Memorizing);
         System.out.println("Q " + question + " " + grade);
         repository.gradeQuestion(ItemActivity.Memorizing, new LearnQuestion(question.getItem().getId()), grade);
      }
   }

   @Test
   public void explore() throws Exception {
      Intent start = StartTest.startApp(true);
      learn(Grade.A, Grade.F, Grade.C);
      DataRepository r = MemoApplication.getInstance().getDataRepository();
      System.out.println("NEW " + r.getItemsToPracticeNew() + " HARD " + r.getItemsToPracticeHard() + " LAPSES " + r.getItemsToPracticeLapses()
            + " LAST " + r.getItemsToPracticeLast() + " LEARNED " + r.getLearnedItems() + " FIN " + r.getFinishedItems());
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onPractice(null);
      Intent next = StartTest.nextStartedActivity();
      PracticeStartActivity practice = StartTest.show(PracticeStartActivity.class, next);
      practice.findViewById(R.id.button_onPracticeNew).performClick();
      next = StartTest.nextStartedActivity();
      System.out.println("NEXT " + next + " " + next.getExtras());
   }
}
