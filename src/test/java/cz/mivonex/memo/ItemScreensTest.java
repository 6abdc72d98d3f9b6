/*
 * Robolectric UI tests, run by ServerTest.HessianRunner, of the item list, item detail pager, item
 * search and item menu on the database the app ships with. Each test starts the app through
 * StartTest.startApp, opens activities with StartTest.show and reads started intents with
 * StartTest.nextStartedActivity, and stopApp shuts the app down after every test. The expected
 * texts and the count of four items belong to the first lesson of the first folder in that shipped
 * data, so the tests depend on the order in which the repository returns folders and lessons.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.activity.item.ItemListActivity;
import cz.mivonex.memo.activity.item.ItemSearchActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.component.ItemTemplateTextView;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;
import cz.mivonex.memo.fragment.item.ItemSearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The item screens on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class ItemScreensTest {

   @After
   public void stopApp() {
      new StartTest().stopApp();
   }

   static Lesson firstLesson() {
      // First lesson of the first folder, in the order the repository returns them.
      return MemoApplication.getInstance().getDataRepository().getLessonFolders().get(0).getLessons().get(0);
   }

   static ItemListActivity openItemList(Lesson lesson) {
      // The lesson id goes into the start bundle, so the list shows that lesson's items.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class)
            .putExtras(ActivityArguments.Start.toBundle(lesson.getId()));
      return StartTest.show(ItemListActivity.class, intent);
   }

   /** Opens the item detail from a click on the given row of the first lesson's item list. */
   static ItemDetailActivity openDetail(int position) {
      ItemListActivity items = openItemList(firstLesson());
      ListView list = items.findViewById(android.R.id.list);
      // Cleared so that nextStartedActivity returns the intent started by this click, not an
      // earlier one.
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      // No row view is passed; the listener gets the position and the adapter's id for that row.
      list.performItemClick(null, position, list.getAdapter().getItemId(position));
      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
      return StartTest.show(ItemDetailActivity.class, next);
   }

   @Test
   public void lessonItemListShowsItsItemsUnderTheLessonTitle() throws Exception {
      StartTest.startApp(true);
      Lesson lesson = firstLesson();

      ItemListActivity items = openItemList(lesson);

      // The screen title is the lesson name.
      assertEquals(lesson.getName(), items.getTitle().toString());
      ListView list = items.findViewById(android.R.id.list);
      assertEquals(4, list.getAdapter().getCount());
      // The first row carries the id of the first sorted item, so the list follows getSortedItems
      // order.
      assertEquals(lesson.getSortedItems().get(0).getId(), list.getAdapter().getItemId(0));
   }

   @Test
   public void detailPagerShowsTheClickedItemAndMovesOn() throws Exception {
      StartTest.startApp(true);
      // Ids of the lesson's four items, in sorted order, which the pager is expected to hold
      // unchanged.
      long[] ids = new long[4];
      for (int i = 0; i < 4; i++) {
         ids[i] = firstLesson().getSortedItems().get(i).getId();
      }

      // Opens the detail from row 1, the second item.
      ItemDetailActivity detail = openDetail(1);

      ItemDetailPagerFragment pager = detail.findFragment(ItemDetailPagerFragment.class);
      assertArrayEquals(ids, pager.itemIds);
      // The pager starts on the clicked item, ids[1].
      assertEquals(Long.valueOf(ids[1]), pager.getItemId());
      // Runs the main-looper work still queued, so the pager's page fragments have created their
      // views.
      shadowOf(Looper.getMainLooper()).idle();
      // Page 1 holds the clicked item, so its question and answer are that item's texts.
      View page = pager.fragments[1].getView();
      assertEquals("to leave the bed after sleeping", ((ItemTemplateTextView) page.findViewById(R.id.text_question)).textView.getText().toString());
      assertEquals("get up", ((ItemTemplateTextView) page.findViewById(R.id.text_answer)).textView.getText().toString());
      ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2);
      // Moving the ViewPager to page 2 moves the fragment's current item id along with it.
      assertEquals(Long.valueOf(ids[2]), pager.getItemId());
   }

   @Test
   public void searchFindsAnItemByItsText() throws Exception {
      // startApp returns the intent that the main menu is shown with.
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, StartTest.startApp(true));
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      // Selecting the search option must start ItemSearchActivity.
      menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_searchText));
      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemSearchActivity.class.getName(), next.getComponent().getClassName());
      ItemSearchActivity search = StartTest.show(ItemSearchActivity.class, next);
      ItemSearchFragment fragment = search.findFragment(ItemSearchFragment.class);

      ((EditText) search.findViewById(R.id.edit_searchText)).setText("give up");
      // Typing starts the search on the fragment's thread t; the test waits up to 10 seconds for
      // it, then idles the main looper so the results posted to it reach the list.
      fragment.t.join(10000);
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();

      ListView list = search.findViewById(android.R.id.list);
      assertEquals(1, list.getAdapter().getCount());
      // The text give up matches exactly one item, whose name is to stop trying.
      assertEquals("to stop trying", ((Item) list.getAdapter().getItem(0)).getName());
      list.performItemClick(null, 0, list.getAdapter().getItemId(0));
      assertEquals(ItemDetailActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());

      ((EditText) search.findViewById(R.id.edit_searchText)).setText(" ");
      // No waiting here: the list is already empty right after the text is set to a single space.
      assertEquals(0, list.getAdapter().getCount());
   }

   @Test
   public void itemMenuStartsLearningTheItem() throws Exception {
      StartTest.startApp(true);
      ItemDetailActivity detail = openDetail(0);
      Item item = detail.getRepository().getItem(detail.findFragment(ItemDetailPagerFragment.class).getItemId());
      // Status before the menu action, compared with the status afterwards.
      LearnStatus before = LearnItem.getStatusOf(detail.getRepository().getLearnItem(item));

      shadowOf(detail).clickMenuItem(R.id.menu_startItem);

      // The start menu entry must change the item's status and show the done_start toast.
      assertNotEquals(before, LearnItem.getStatusOf(detail.getRepository().getLearnItem(item)));
      assertEquals(detail.getString(R.string.done_start), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void itemMenuSwitchesAutoPronunciation() throws Exception {
      StartTest.startApp(true);
      ItemDetailActivity detail = openDetail(0);
      boolean before = AppPreferences.isAutoPronunciation(detail);

      shadowOf(detail).clickMenuItem(R.id.menu_switchAutoPronunciation);

      // The menu entry flips the stored preference, so the value read back is the opposite of
      // before.
      assertEquals(!before, AppPreferences.isAutoPronunciation(detail));
   }
}
