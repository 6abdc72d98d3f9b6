package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cz.mivonex.memo.activity.item.ItemListActivity;
import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;
import cz.mivonex.memo.activity.lesson.LessonFolderListActivity;
import cz.mivonex.memo.activity.lesson.LessonListActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The lesson and folder screens (issue 6) on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class LessonScreensTest {

   @After
   public void stopApp() {
      if (MemoApplication.getInstance() != null) {
         MemoApplication.getInstance().closeDataRepository();
      }
      ServiceLocator.closeContext();
   }

   static String rowText(ListView list, int position, int textId) {
      View row = list.getAdapter().getView(position, null, list);
      return ((TextView) row.findViewById(textId)).getText().toString();
   }

   /** Marks the shipped lessons ready to learn, which the shipped database leaves unset. */
   static void makeLessonsReady() {
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      UserDatabase userDatabase = repository.getUserDatabase();
      for (Lesson lesson : repository.getLessonFolders().get(0).getLessons()) {
         ServiceLocator.getBean(UserDatabaseManager.class).setLessonStatus(userDatabase, lesson, LessonStatus.Ready);
      }
   }

   static LessonListActivity openLessons() throws Exception {
      Intent start = StartTest.startApp(true);
      makeLessonsReady();
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onLessonContent(null);
      Intent next = StartTest.nextStartedActivity();
      assertEquals(LessonListActivity.class.getName(), next.getComponent().getClassName());
      return StartTest.show(LessonListActivity.class, next);
   }

   @Test
   public void lessonContentOpensTheLessonsOfTheSingleFolder() throws Exception {
      LessonListActivity lessons = openLessons();

      ListView list = lessons.findViewById(android.R.id.list);
      assertEquals(3, list.getAdapter().getCount());
      assertEquals("001 - Everyday phrasal verbs", rowText(list, 0, R.id.text_lessonName));
   }

   @Test
   public void folderListShowsTheShippedFolder() throws Exception {
      StartTest.startApp(true);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonFolderListActivity.class)
            .putExtras(ActivityArguments.Start.toBundle(0L));
      LessonFolderListActivity folders = StartTest.show(LessonFolderListActivity.class, intent);

      ListView list = folders.findViewById(android.R.id.list);
      assertEquals(1, list.getAdapter().getCount());
      assertEquals("Phrasal verbs", rowText(list, 0, R.id.text_folderName));
   }

   @Test
   public void lessonClickOpensItsItems() throws Exception {
      LessonListActivity lessons = openLessons();
      ListView list = lessons.findViewById(android.R.id.list);

      list.performItemClick(null, 0, list.getAdapter().getItemId(0));

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
      ItemListActivity items = StartTest.show(ItemListActivity.class, next);
      assertEquals(4, ((ListView) items.findViewById(android.R.id.list)).getAdapter().getCount());
   }

   /** Checks the given row as the user's long press does and picks the given action of the selection menu. */
   static void selectAndPick(ListView list, int position, int actionId) {
      list.setItemChecked(position, true);
      ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
      AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
      MenuItem action = mode.getMenu().findItem(actionId);
      assertTrue(action.isVisible());
      callback.onActionItemClicked(mode, action);
   }

   @Test
   public void startingSelectedLessonPutsItIntoLearning() throws Exception {
      LessonListActivity lessons = openLessons();
      ListView list = lessons.findViewById(android.R.id.list);
      Lesson lesson = (Lesson) list.getAdapter().getItem(0);

      selectAndPick(list, 0, R.id.menu_startLesson);

      assertEquals(LessonStatus.Learning, lessons.getRepository().getUserDatabase().getLessonStatus(lesson));
      assertEquals(lessons.getResources().getQuantityString(R.plurals.learn_addedLesson, 1, 1), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void selectedFolderIsSuspended() throws Exception {
      StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      repository.editUserDatabaseSettings(new UserDatabaseSettings(Level.Beginner, Difficulty.Medium, 0,
            StartLearningMode.AutomaticLessonStart, 40, false, null));
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonFolderListActivity.class)
            .putExtras(ActivityArguments.Start.toBundle(0L));
      LessonFolderListActivity folders = StartTest.show(LessonFolderListActivity.class, intent);
      ListView list = folders.findViewById(android.R.id.list);

      selectAndPick(list, 0, R.id.menu_suspendLessonFolder);

      assertTrue(repository.getUserDatabase().isSuspended(repository.getLessonFolders().get(0)));
      assertEquals(folders.getResources().getQuantityString(R.plurals.learn_suspendedLessonFolder, 1, 1), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void lessonsToLearnListTheReadyLessons() throws Exception {
      Intent start = StartTest.startApp(true);
      makeLessonsReady();
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      menu.onLessonsToLearn(null);

      Intent next = StartTest.nextStartedActivity();
      assertEquals(LearnLessonListActivity.class.getName(), next.getComponent().getClassName());
      LearnLessonListActivity learn = StartTest.show(LearnLessonListActivity.class, next);
      ListView list = learn.findViewById(android.R.id.list);
      assertTrue(list.getAdapter().getCount() > 0);
   }
}
