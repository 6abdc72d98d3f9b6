package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.activity.item.ItemStatisticActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.activity.statistic.DatabaseStatisticActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.element.Grade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The statistics screens (issue 11) on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class StatisticScreensTest {

   @After
   public void stopApp() {
      if (MemoApplication.getInstance() != null) {
         MemoApplication.getInstance().closeDataRepository();
      }
      ServiceLocator.closeContext();
   }

   static void dump(ListView list) {
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
         View row = list.getAdapter().getView(i, null, list);
         System.out.println("ROW " + ((TextView) row.findViewById(R.id.text_name)).getText() + " = " + ((TextView) row.findViewById(R.id.text_value)).getText());
      }
   }

   @Test
   public void statisticsOpenOnTheOverviewAndShowEachTab() throws Exception {
      Intent start = StartTest.startApp(true);
      PracticeScreenTest.learn(Grade.A, Grade.F);
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onDatabaseStatistic(null);
      DatabaseStatisticActivity statistics = StartTest.show(DatabaseStatisticActivity.class, StartTest.nextStartedActivity());
      shadowOf(Looper.getMainLooper()).idle();

      ViewPager pager = statistics.findViewById(R.id.pager);
      assertEquals(0, pager.getCurrentItem());
      ListView overview = pager.findViewById(android.R.id.list);
      dump(overview);
      for (int tab = 1; tab < pager.getAdapter().getCount(); tab++) {
         pager.setCurrentItem(tab);
         shadowOf(Looper.getMainLooper()).idle();
         System.out.println("TAB " + pager.getAdapter().getPageTitle(tab));
      }
   }

   @Test
   public void itemStatisticsFromTheItemMenu() throws Exception {
      StartTest.startApp(true);
      PracticeScreenTest.learn(Grade.B);
      ItemDetailActivity detail = ItemScreensTest.openDetail(0);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      shadowOf(detail).clickMenuItem(R.id.menu_showStatistics);

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemStatisticActivity.class.getName(), next.getComponent().getClassName());
      ItemStatisticActivity statistic = StartTest.show(ItemStatisticActivity.class, next);
      dump(statistic.findViewById(android.R.id.list));
   }
}
