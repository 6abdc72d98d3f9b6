/*
 * Drives the app under Robolectric to the database and item statistics screens after
 * PracticeScreenTest has recorded grades, then checks the values they show. The main menu leads to
 * the database statistics and an item's detail screen leads to the item statistics. value reads
 * one labelled row from any statistics ListView. openStatistics does the menu-to-statistics
 * navigation. Before each navigation the started-activity queue is cleared, so
 * StartTest.nextStartedActivity returns the screen that was just opened.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.activity.item.ItemStatisticActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.activity.statistic.DatabaseStatisticActivity;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;

import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The statistics screens on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class StatisticScreensTest {

   /**
    * JUnit runs this after every test, whether it passed or failed, so StartTest's stopApp always
    * ends the app that the test started.
    */
   @After
   public void stopApp() {
      new StartTest().stopApp();
   }

   /**
    * Returns the text_value of the first row whose text_name equals the string resource textId, or
    * null when no row matches. Each row is built through getView with a null convertView, so the
    * rows are read even when the ListView has never laid them out.
    */
   static String value(ListView list, int textId) {
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
         View row = list.getAdapter().getView(i, null, list);
         if (((TextView) row.findViewById(R.id.text_name)).getText().toString().equals(list.getContext().getString(textId))) {
            return ((TextView) row.findViewById(R.id.text_value)).getText().toString();
         }
      }
      return null;
   }

   static DatabaseStatisticActivity openStatistics(Intent start) {
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      // Empties the queue so that the next started activity read below is the one opened by
      // onDatabaseStatistic and not one started earlier.
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onDatabaseStatistic(null);
      DatabaseStatisticActivity statistics = StartTest.show(DatabaseStatisticActivity.class, StartTest.nextStartedActivity());
      // Runs the work posted to the main looper before the caller reads the pager's views.
      shadowOf(Looper.getMainLooper()).idle();
      return statistics;
   }

   @Test
   public void statisticsOpenOnTheOverviewAndShowEachTab() throws Exception {
      Intent start = StartTest.startApp(true);
      PracticeScreenTest.learn(Grade.A, Grade.F);
      DatabaseStatisticActivity statistics = openStatistics(start);

      ViewPager pager = statistics.findViewById(R.id.pager);
      // The screen must open on the first tab, which holds the overview list read below.
      assertEquals(0, pager.getCurrentItem());
      ListView overview = pager.findViewById(android.R.id.list);
      // The expected total comes from the activity's own repository, so it follows whatever the
      // database contains. Only the two learned items and the single day of study are fixed
      // numbers.
      assertEquals(String.valueOf(statistics.getRepository().getAllItems().size()), value(overview, R.string.stat_totalItems));
      assertEquals("2", value(overview, R.string.stat_memorizedItems));
      assertEquals("1", value(overview, R.string.stat_totalDays));
      TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
      assertEquals(4, tabs.getCount());
      // Starts at 1 because the overview tab was already checked. Each later tab only gets its
      // view after it is selected and the looper idles.
      for (int tab = 1; tab < tabs.getCount(); tab++) {
         pager.setCurrentItem(tab);
         shadowOf(Looper.getMainLooper()).idle();
         assertEquals(View.VISIBLE, tabs.getItem(tab).getView().findViewById(R.id.group_main).getVisibility());
      }
   }

   @Test
   public void itemStatisticsFromTheItemMenuShowTheItemsLearning() throws Exception {
      StartTest.startApp(true);
      // The id of the one item graded B. It is compared with item ids below to find the list
      // position that openDetail needs.
      long graded = PracticeScreenTest.learn(Grade.B).get(0);
      List<Item> items = ItemScreensTest.firstLesson().getSortedItems();
      int position = 0;
      // Precondition: the graded item is in the first lesson. If it is not, the loop runs past the
      // end and get throws IndexOutOfBoundsException.
      while (items.get(position).getId() != graded) {
         position++;
      }
      ItemDetailActivity detail = ItemScreensTest.openDetail(position);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      shadowOf(detail).clickMenuItem(R.id.menu_showStatistics);

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemStatisticActivity.class.getName(), next.getComponent().getClassName());
      ItemStatisticActivity statistic = StartTest.show(ItemStatisticActivity.class, next);
      assertEquals(items.get(position).getFlatText(), statistic.getTitle().toString());
      ListView rows = statistic.findViewById(android.R.id.list);
      // A single B grade must leave the item Learning, with one retained repetition, an interval
      // above zero and a next repetition date that is not empty.
      assertEquals(statistic.getString(R.string.status_Learning), value(rows, R.string.stat_status));
      assertEquals("1", value(rows, R.string.stat_retains));
      assertTrue(Float.parseFloat(value(rows, R.string.stat_interval)) > 0);
      assertFalse(value(rows, R.string.stat_nextRepetition).isEmpty());
   }

   @Test
   public void overviewAndRepeatingGradesCountTheRepetitionsOfLaterDays() throws Exception {
      Intent start = StartTest.startApp(true);
      List<Long> ids = PracticeScreenTest.learn(Grade.A, Grade.F);
      // Ten days later both items are repeated: the first passes with B and the second lapses with
      // F.
      PracticeScreenTest.daysPass(10, ids);
      PracticeScreenTest.repeat(ids.subList(0, 1), Grade.B);
      PracticeScreenTest.repeat(ids.subList(1, 2), Grade.F);

      DatabaseStatisticActivity statistics = openStatistics(start);

      ViewPager pager = statistics.findViewById(R.id.pager);
      ListView overview = pager.findViewById(android.R.id.list);
      // Only the later repetitions count here, not the first grading: 2 repetitions, 1 pass, 1
      // lapse, and 1 of 2 gives 50 %. The percentage is built with NumberFormats so the expected
      // text uses the same format as the screen.
      assertEquals("2", value(overview, R.string.stat_totalRepetitins));
      assertEquals("1", value(overview, R.string.stat_totalPasses));
      assertEquals("1", value(overview, R.string.stat_totalLapses));
      assertEquals(NumberFormats.formatPercent(50f, 1), value(overview, R.string.stat_passPercentage));
      pager.setCurrentItem(3);
      shadowOf(Looper.getMainLooper()).idle();
      ViewGroup chart = ((TabPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.group_main);
      // The chart is taken to be the last child of the fourth tab's group_main. Its first series
      // has one y value per Grade, indexed by ordinal.
      XYSeries grades = ((GraphicalView) chart.getChildAt(chart.getChildCount() - 1)).getDataset().getSeriesAt(0);
      for (Grade grade : Grade.values()) {
         // Only B and F come from repetitions, so they count 1 each. The A given while learning
         // counts 0, and the test checks this with an exact delta of 0.
         assertEquals(grade.name(), grade == Grade.B || grade == Grade.F ? 1 : 0, grades.getY(grade.ordinal()), 0);
      }
   }
}
