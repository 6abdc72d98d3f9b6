/*
 * Robolectric tests of the practice start screen and the detail screens it opens, run on the
 * shipped database. The static helpers build a learning history straight through DataRepository.
 * learn memorizes the first questions of the first lesson with chosen grades. daysPass moves their
 * dates back so repetitions fall due. repeat grades those repetitions, and lapseThreeTimes chains
 * these into a fixed history. openPractice goes from the main menu to PracticeStartActivity. Each
 * test clicks one practice button, then checks the intent started next, the item id it selects,
 * and the position the application stores for that practice list.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.activity.item.ItemListActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.activity.practice.ItemPracticeHardDetailActivity;
import cz.mivonex.memo.activity.practice.ItemPracticeLapsesDetailActivity;
import cz.mivonex.memo.activity.practice.ItemPracticeLastDetailActivity;
import cz.mivonex.memo.activity.practice.ItemPracticeNewDetailActivity;
import cz.mivonex.memo.activity.practice.PracticeStartActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The practice screens on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class PracticeScreenTest {

   @After
   public void stopApp() {
      // Uses a fresh StartTest instance to stop the app that each test started with
      // StartTest.startApp.
      new StartTest().stopApp();
   }

   /** Starts the first lesson and answers its first new questions with the given grades; returns the graded items. */
   static List<Long> learn(Grade... grades) throws Exception {
      DataRepository repository = repository();
      // The first lesson is started before startLearning, so the memorizing questions drawn below
      // come from that lesson.
      repository.startLessonLearning(ItemScreensTest.firstLesson().getId());
      repository.startLearning();
      List<Long> graded = new ArrayList<>();
      for (Grade grade : grades) {
         // Each grade uses the next memorizing question, so learn(A, F, C) returns the ids of the
         // first three questions in the order they were graded.
         LearnItemQuestion question = repository.getNextLearnItem(ItemActivity.Memorizing);
         graded.add(question.getItem().getId());
         repository.gradeQuestion(ItemActivity.Memorizing, new LearnQuestion(question.getItem().getId()), grade);
      }
      return graded;
   }

   /** Moves the learn data of the given items back by the given days, as if they had been graded that much earlier. */
   static void daysPass(int days, List<Long> itemIds) {
      // For example, 10 days gives 864000000 milliseconds, which is taken off both dates below.
      long shift = TimeUnit.DAYS.toMillis(days);
      for (long id : itemIds) {
         LearnItem learnItem = repository().getLearnItem(repository().getItem(id));
         LearnData data = learnItem.getLearnData();
         // Both dates move by the same amount, so the interval between them is kept and the next
         // repetition comes due that many days sooner.
         data.lastRepetition = new Date(data.lastRepetition.getTime() - shift);
         data.nextRepetition = new Date(data.nextRepetition.getTime() - shift);
         // Writes the shifted dates back into the user database's learn data.
         repository().getUserDatabase().getLearnData().upsertItem(learnItem);
      }
   }

   /** Queues the due repetitions and grades the given items, as the learning screens do. */
   static void repeat(List<Long> itemIds, Grade grade) {
      // Queues the repetitions now due, so the Repeating grades below apply to queued questions.
      repository().startLearning();
      for (long id : itemIds) {
         repository().gradeQuestion(ItemActivity.Repeating, new LearnQuestion(id), grade);
      }
   }

   /** Memorizes three items with A, F and C, fails the F item in three repetitions on later days and lets two days pass. */
   static List<Long> lapseThreeTimes() throws Exception {
      // ids[0] is graded A, ids[1] F and ids[2] C.
      List<Long> ids = learn(Grade.A, Grade.F, Grade.C);
      for (int round = 0; round < 3; round++) {
         // subList(1, 2) holds only the F item: each round moves it 10 days back and fails it
         // again, giving three failed repetitions.
         daysPass(10, ids.subList(1, 2));
         repeat(ids.subList(1, 2), Grade.F);
      }
      // All three items then move two more days back.
      daysPass(2, ids);
      return ids;
   }

   static PracticeStartActivity openPractice(Intent start) {
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      // Clears earlier starts, so nextStartedActivity returns the activity that onPractice starts.
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onPractice(null);
      return StartTest.show(PracticeStartActivity.class, StartTest.nextStartedActivity());
   }

   static DataRepository repository() {
      // Read on each call from the application singleton, so helpers and tests share the same
      // repository.
      return MemoApplication.getInstance().getDataRepository();
   }

   @Test
   public void newItemPracticeOpensTheFirstItemNotShownAndRecordsPaging() throws Exception {
      // The returned start intent is reused by openPractice to show the main menu.
      Intent start = StartTest.startApp(true);
      learn(Grade.A, Grade.F, Grade.C);
      // Read before the screen opens; the detail is expected to open at the first of these ids.
      List<Long> ids = repository().getItemsToPracticeNew();
      PracticeStartActivity practice = openPractice(start);

      practice.findViewById(R.id.button_onPracticeNew).performClick();

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemPracticeNewDetailActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(ids.get(0), ActivityArguments.getSelectedId(next.getExtras()));
      ItemPracticeNewDetailActivity detail = StartTest.show(ItemPracticeNewDetailActivity.class, next);
      // Idles the main looper so the pager is set up before it is moved to page 1 on the next
      // line.
      shadowOf(Looper.getMainLooper()).idle();
      ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
      shadowOf(Looper.getMainLooper()).idle();
      // Paging to index 1 records that item among the shown new items.
      assertTrue(repository().getUserDatabase().getLearnData().getShownNewItemIds().contains(ids.get(1)));

      // Back from the detail starts the practice start screen again.
      detail.onBackPressed();
      assertEquals(PracticeStartActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void lastGradedPracticeResumesAfterTheLastItemAndKeepsTheSchedule() throws Exception {
      Intent start = StartTest.startApp(true);
      learn(Grade.A, Grade.F, Grade.C);
      List<Long> ids = repository().getItemsToPracticeLast();
      // After learn(A, F, C), the last-graded list holds two items.
      assertEquals(2, ids.size());
      // With the stored position on the first item, the button is expected to resume at the next
      // one, ids.get(1).
      MemoApplication.getInstance().setPracticeLastId(ids.get(0));
      // Saved before practice so the test can show that practicing leaves the schedule unchanged.
      Date nextRepetition = repository().getLearnItem(repository().getItem(ids.get(1))).getLearnData().getNextRepetition();
      PracticeStartActivity practice = openPractice(start);

      practice.findViewById(R.id.button_onPracticeLast).performClick();

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemPracticeLastDetailActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(ids.get(1), ActivityArguments.getSelectedId(next.getExtras()));
      StartTest.show(ItemPracticeLastDetailActivity.class, next);
      shadowOf(Looper.getMainLooper()).idle();
      // Showing the detail stores its item as the new last-practice position.
      assertEquals(ids.get(1), MemoApplication.getInstance().getPracticeLastId());
      assertEquals(nextRepetition, repository().getLearnItem(repository().getItem(ids.get(1))).getLearnData().getNextRepetition());
   }

   @Test
   public void emptyPracticeListGreysItsButtonAndExplains() throws Exception {
      // Nothing has been learned, so the hard list is empty.
      PracticeStartActivity practice = openPractice(StartTest.startApp(true));
      Button hard = practice.findViewById(R.id.button_onPracticeHard);

      assertEquals(practice.getStyledValue(R.attr.button_disabled_text), hard.getCurrentTextColor());
      // The disabled button still takes the click, but it shows a dialog instead of starting an
      // activity.
      hard.performClick();

      assertEquals(practice.getString(R.string.menu_practiceDisabled),
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
      assertEquals(null, StartTest.nextStartedActivity());
   }

   @Test
   public void allItemsOpensTheListOfEveryItem() throws Exception {
      PracticeStartActivity practice = openPractice(StartTest.startApp(true));

      practice.findViewById(R.id.button_onAllItems).performClick();

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
      ItemListActivity items = StartTest.show(ItemListActivity.class, next);
      // The list shows as many rows as the repository has items.
      assertEquals(repository().getAllItems().size(), ((ListView) items.findViewById(android.R.id.list)).getAdapter().getCount());
   }

   @Test
   public void autoPracticeMovesOnUntilStoppedAndResetGoesBackToTheFirstItem() throws Exception {
      Intent start = StartTest.startApp(true);
      learn(Grade.A);
      // Auto pronunciation is turned off before the practice screen opens.
      AppPreferences.setAutoPronunciation(RuntimeEnvironment.getApplication(), false);
      PracticeStartActivity practice = openPractice(start);
      practice.findViewById(R.id.button_onPracticeNew).performClick();
      ItemPracticeNewDetailActivity detail = StartTest.show(ItemPracticeNewDetailActivity.class, StartTest.nextStartedActivity());
      shadowOf(Looper.getMainLooper()).idle();
      ViewPager pager = detail.findViewById(R.id.pager);

      // Starting practice runs PracticeTimer threads; each is joined for up to 20000 ms so the
      // timer can move the pager before the check.
      shadowOf(detail).clickMenuItem(R.id.menu_startPractice);
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
         if (thread instanceof PracticeTimer) {
            thread.join(20000);
         }
      }
      shadowOf(Looper.getMainLooper()).idle();
      // With one learned item, the timer is expected to have moved the pager from page 0 to page
      // 1.
      assertEquals(1, pager.getCurrentItem());

      shadowOf(detail).clickMenuItem(R.id.menu_stopPractice);
      assertFalse(detail.practiceController.practiceStarted);

      // The reset menu item takes the pager back to page 0.
      shadowOf(detail).clickMenuItem(R.id.menu_resetPracticeNew);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(0, pager.getCurrentItem());
   }

   @Test
   public void hardPracticeOpensTheItemsOfLowEaseFactor() throws Exception {
      Intent start = StartTest.startApp(true);
      List<Long> ids = lapseThreeTimes();
      // The F item and the C item are expected in the hard list, while the A item is left out.
      assertEquals(Arrays.asList(ids.get(1), ids.get(2)), repository().getItemsToPracticeHard());
      PracticeStartActivity practice = openPractice(start);

      practice.findViewById(R.id.button_onPracticeHard).performClick();

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemPracticeHardDetailActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(ids.get(1), ActivityArguments.getSelectedId(next.getExtras()));
      StartTest.show(ItemPracticeHardDetailActivity.class, next);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(ids.get(1), MemoApplication.getInstance().getPracticeHardId());
   }

   @Test
   public void lapsesPracticeOpensTheItemsLapsedThreeTimes() throws Exception {
      Intent start = StartTest.startApp(true);
      List<Long> ids = lapseThreeTimes();
      // Only the F item, failed in three repetitions, is expected in the lapses list.
      assertEquals(Arrays.asList(ids.get(1)), repository().getItemsToPracticeLapses());
      PracticeStartActivity practice = openPractice(start);

      practice.findViewById(R.id.button_onPracticeLapses).performClick();

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemPracticeLapsesDetailActivity.class.getName(), next.getComponent().getClassName());
      assertEquals(ids.get(1), ActivityArguments.getSelectedId(next.getExtras()));
      StartTest.show(ItemPracticeLapsesDetailActivity.class, next);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(ids.get(1), MemoApplication.getInstance().getPracticeLapsesId());
   }
}
