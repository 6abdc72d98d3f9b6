/*
 * Tests the lesson, folder and content list screens against the shipped folder "Phrasal verbs" and
 * its three lessons. Each test starts the application through StartTest and opens a screen from
 * the main menu or from an intent it builds. It then reads rows straight from the list adapter and
 * drives selection menus through the ListView's private action mode. Some tests change learning
 * state first, through DataRepository or the beans from ServiceLocator: they start lessons, add a
 * folder or suspend. They then check list counts, the screen opened next, stored status and toast
 * or dialog text. The application is stopped after every test.
 */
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
import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.activity.lesson.ContentListActivity;
import cz.mivonex.memo.activity.lesson.LearnItemListActivity;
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
import cz.mivonex.memo.entity.lesson.LessonFolder;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The lesson and folder screens on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class LessonScreensTest {

   @After
   public void stopApp() {
      new StartTest().stopApp();
   }

   /**
    * Builds the row through the adapter with no view to reuse, so rows can be read without a
    * layout pass.
    */
   static String rowText(ListView list, int position, int textId) {
      View row = list.getAdapter().getView(position, null, list);
      return ((TextView) row.findViewById(textId)).getText().toString();
   }

   /**
    * With the single shipped folder, lesson content goes straight to the lesson list rather than
    * the folder list.
    */
   static LessonListActivity openLessons() throws Exception {
      Intent start = StartTest.startApp(true);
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

      // Clicking the only folder opens its lessons, three of them.
      list.performItemClick(null, 0, list.getAdapter().getItemId(0));

      Intent next = StartTest.nextStartedActivity();
      assertEquals(LessonListActivity.class.getName(), next.getComponent().getClassName());
      LessonListActivity lessons = StartTest.show(LessonListActivity.class, next);
      assertEquals(3, ((ListView) lessons.findViewById(android.R.id.list)).getAdapter().getCount());
   }

   @Test
   public void folderFilterHidesTheFolderWithNothingLeftToLearn() throws Exception {
      Intent start = StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      UserDatabase userDatabase = repository.getUserDatabase();
      // A second folder holding one lesson. It makes lesson content open the folder list, because
      // there are now two folders.
      LessonFolder idioms = new LessonFolder(userDatabase.getDatabase(), "Idioms", null);
      Lesson lesson = new Lesson(idioms, "Idioms at work", null, 1, Level.Beginner);
      lesson.addItem(repository.getAllItems().get(0));
      ServiceLocator.getBean(LessonQuery.class).saveLesson(lesson);
      ServiceLocator.getBean(UserDatabaseManager.class).addLessonFolder(userDatabase, idioms);
      // The lessons are reset after the folder is added. The next line checks that the new lesson
      // is listed under its folder.
      ServiceLocator.getBean(LessonManager.class).resetLessons(userDatabase);
      assertEquals(Collections.singletonList(lesson), ServiceLocator.getBean(LessonManager.class).listByFolderId(idioms.getId()));
      // With its only lesson in learning, Idioms has nothing left to learn. The default filter
      // therefore shows just one folder, and turning the filter off shows both.
      repository.startLessonLearning(lesson.getId());
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      menu.onLessonContent(null);
      LessonFolderListActivity folders = StartTest.show(LessonFolderListActivity.class, StartTest.nextStartedActivity());
      ListView list = folders.findViewById(android.R.id.list);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(1, list.getAdapter().getCount());
      assertEquals("Phrasal verbs", rowText(list, 0, R.id.text_folderName));

      shadowOf(folders).clickMenuItem(R.id.menu_filter);
      shadowOf(Looper.getMainLooper()).idle();

      assertEquals(2, list.getAdapter().getCount());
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
      // Checking the row starts the action mode; the selected action must be visible before it is
      // picked.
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

      // Starting the lesson sets its status to Learning and shows the toast for one added lesson.
      assertEquals(LessonStatus.Learning, lessons.getRepository().getUserDatabase().getLessonStatus(lesson));
      assertEquals(lessons.getResources().getQuantityString(R.plurals.learn_addedLesson, 1, 1), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void selectedFolderIsSuspended() throws Exception {
      StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      // Settings are edited before the folder list opens; the list is then opened with start
      // argument 0.
      repository.editUserDatabaseSettings(new UserDatabaseSettings(Level.Beginner, Difficulty.Medium, 0,
            StartLearningMode.AutomaticLessonStart, 40, false, null));
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonFolderListActivity.class)
            .putExtras(ActivityArguments.Start.toBundle(0L));
      LessonFolderListActivity folders = StartTest.show(LessonFolderListActivity.class, intent);
      ListView list = folders.findViewById(android.R.id.list);

      selectAndPick(list, 0, R.id.menu_suspendLessonFolder);

      // The first folder is now suspended, and the toast uses the plural form for one folder.
      assertTrue(repository.getUserDatabase().isSuspended(repository.getLessonFolders().get(0)));
      assertEquals(folders.getResources().getQuantityString(R.plurals.learn_suspendedLessonFolder, 1, 1), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void lessonsToLearnFallThroughToTheNextLevelAndStartWithTheFirstQuestion() throws Exception {
      Intent start = StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      // The first beginner lesson goes into learning, so the list of lessons to learn offers one
      // other lesson.
      repository.startLessonLearning(repository.getLessonsToLearn(Level.Beginner).get(0).getId());
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      menu.onLessonsToLearn(null);

      Intent next = StartTest.nextStartedActivity();
      assertEquals(LearnLessonListActivity.class.getName(), next.getComponent().getClassName());
      LearnLessonListActivity learn = StartTest.show(LearnLessonListActivity.class, next);
      ListView list = learn.findViewById(android.R.id.list);
      assertEquals(1, list.getAdapter().getCount());
      assertEquals("Phrasal verbs at work", ((Lesson) list.getAdapter().getItem(0)).getName());

      selectAndPick(list, 0, R.id.menu_startLesson);

      assertEquals(ItemQuestionActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
      // Starting the lesson opens its first question and closes the list.
      assertTrue(learn.isFinishing());
   }

   @Test
   public void lessonToLearnOpensItsItems() throws Exception {
      Intent start = StartTest.startApp(true);
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onLessonsToLearn(null);
      LearnLessonListActivity learn = StartTest.show(LearnLessonListActivity.class, StartTest.nextStartedActivity());
      ListView list = learn.findViewById(android.R.id.list);

      list.performItemClick(null, 0, list.getAdapter().getItemId(0));

      Intent next = StartTest.nextStartedActivity();
      assertEquals(LearnItemListActivity.class.getName(), next.getComponent().getClassName());
      LearnItemListActivity items = StartTest.show(LearnItemListActivity.class, next);
      // The lesson's four items are listed.
      assertEquals(4, ((ListView) items.findViewById(android.R.id.list)).getAdapter().getCount());
   }

   @Test
   public void filterHidesTheLessonsInLearning() throws Exception {
      Intent start = StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      // With the first lesson in learning, the filtered list shows 2 lessons; the filter menu
      // toggles it to all 3.
      repository.startLessonLearning(ItemScreensTest.firstLesson().getId());
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      menu.onLessonContent(null);
      LessonListActivity lessons = StartTest.show(LessonListActivity.class, StartTest.nextStartedActivity());
      ListView list = lessons.findViewById(android.R.id.list);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(2, list.getAdapter().getCount());

      shadowOf(lessons).clickMenuItem(R.id.menu_filter);
      shadowOf(Looper.getMainLooper()).idle();

      assertEquals(3, list.getAdapter().getCount());
   }

   @Test
   public void noLessonLeftToLearnSaysSo() throws Exception {
      Intent start = StartTest.startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      // Every lesson of the folder goes into learning. The list of lessons to learn then has
      // nothing to offer and shows a dialog that says so.
      for (Lesson lesson : repository.getLessonFolders().get(0).getLessons()) {
         repository.startLessonLearning(lesson.getId());
      }
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, start);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onLessonsToLearn(null);

      StartTest.show(LearnLessonListActivity.class, StartTest.nextStartedActivity());

      assertEquals(menu.getString(R.string.learn_noLessonToLearn),
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
   }

   @Test
   public void contentPreviewListsTheShippedContent() throws Exception {
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, StartTest.startApp(true));
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      menu.onContentPreview(null);

      Intent next = StartTest.nextStartedActivity();
      assertEquals(ContentListActivity.class.getName(), next.getComponent().getClassName());
      ContentListActivity content = StartTest.show(ContentListActivity.class, next);

      ListView list = content.findViewById(android.R.id.list);
      // Four rows: the folder first, then its three lessons. Row 1 is the first lesson, with its
      // subject, item count and examples.
      assertEquals(4, list.getAdapter().getCount());
      assertEquals("Phrasal verbs", list.getAdapter().getItem(0).toString());
      assertEquals("Everyday phrasal verbs", rowText(list, 1, R.id.text_lessonName));
      assertEquals("Daily life", rowText(list, 1, R.id.text_subject));
      assertEquals("4", rowText(list, 1, R.id.text_itemCount));
      assertEquals("give up, get up, look for, find out", rowText(list, 1, R.id.text_examples));
   }
}
