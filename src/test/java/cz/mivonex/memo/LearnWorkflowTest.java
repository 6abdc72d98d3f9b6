/*
 * Tests LearnWorkflowManager, which decides which LearnAction each LearnStatus allows and applies
 * allowed actions through LocalLearnItemManager, on a db4o file in a temporary folder.
 * openRepository wires the manager to a learn item manager by hand and stores one user, user
 * database, lesson and item for every test to act on. closeRepository closes the container and
 * clears the file property. The tests check allowed and refused status and action pairs, that a
 * refused action throws AccessDeniedException without storing anything, and the status each
 * allowed action leaves behind.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.EnumSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The learning-status workflow as the shipped /workflow.xml defines it, run on the app's learn item
 * manager over a repository file of a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LearnWorkflowTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private LearnWorkflowManager workflow;
   private LocalLearnItemManager learnItems;
   private UserDatabase userDatabase;
   private Item item;

   @Before
   public void openRepository() throws Exception {
      System.setProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY, folder.newFile("memo.db").getAbsolutePath());
      // The static cache is reset so that no database id from an earlier test's file carries over.
      UserDatabaseRepository.cachedDatabaseId = null;
      learnItems = new LocalLearnItemManager();
      learnItems.learnItemRepository = new LearnItemDaoImpl();
      learnItems.learnDataRepository = new LearnDataDao();
      workflow = new LearnWorkflowManager();
      // The workflow applies its changes through this learn item manager, which the tests also
      // query directly.
      workflow.learnItemDao = learnItems;

      User user = new User("anna");
      new UserRepository().insert(user);
      Database database = new Database("English");
      userDatabase = new UserDatabase(user, database, new UserDatabaseSettings());
      new UserDatabaseRepository().insert(userDatabase);
      Lesson lesson = new Lesson(new LessonFolder(database, "Verbs", null), "Irregular verbs", null, 1, Level.Beginner);
      item = new Item(database, "go", "went");
      lesson.addItem(item);
      LessonQuery lessons = new LessonQuery();
      // Only the lesson is saved, and the item has no learn item yet, which the creation tests
      // rely on.
      lessons.saveLesson(lesson);
   }

   @After
   public void closeRepository() {
      Db4oContainers.closeRepository();
      System.clearProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY);
   }

   @Test
   public void allowedTransitions() {
      // hasStatus(status, action) is true when the action is allowed from that status.
      assertTrue(workflow.hasStatus(LearnStatus.Suspended, LearnAction.Start));
      assertTrue(workflow.hasStatus(LearnStatus.Learning, LearnAction.Pause));
      assertTrue(workflow.hasStatus(LearnStatus.Paused, LearnAction.Replay));
      assertTrue(workflow.hasStatus(LearnStatus.Learning, LearnAction.Forget));
      assertTrue(workflow.hasStatus(LearnStatus.WaitForLearning, LearnAction.Suspend));
      // From Learned the only allowed action is Restart.
      assertEquals(EnumSet.of(LearnAction.Restart), workflow.getIdsWithStatus(LearnStatus.Learned));
   }

   @Test
   public void refusedTransitions() {
      // Each of these pairs is refused, for example starting an item that is already Learning.
      assertFalse(workflow.hasStatus(LearnStatus.Learning, LearnAction.Start));
      assertFalse(workflow.hasStatus(LearnStatus.WaitForLearning, LearnAction.Pause));
      assertFalse(workflow.hasStatus(LearnStatus.Suspended, LearnAction.Replay));
      assertFalse(workflow.hasStatus(LearnStatus.Learned, LearnAction.Forget));
   }

   @Test
   public void startingAnUnlearnedItemCreatesItsLearnItemAndASecondStartIsRefused() throws AccessDeniedException {
      // Start on an item with no learn item creates one in WaitForLearning, not in Learning.
      LearnItem learnItem = workflow.createLearnItem(userDatabase, item, LearnAction.Start);

      assertEquals(LearnStatus.WaitForLearning, learnItem.getStatus());
      assertSame(learnItem, learnItems.findLearnItemForItem(userDatabase, item));
      try {
         // The item is now WaitForLearning, and the workflow refuses Start from that status.
         workflow.createLearnItem(userDatabase, item, LearnAction.Start);
         fail("Start of an item waiting for learning must be refused");
      } catch (AccessDeniedException expected) {
      }
   }

   @Test
   public void pausingAnUnlearnedItemIsRefusedAndCreatesNothing() {
      try {
         workflow.createLearnItem(userDatabase, item, LearnAction.Pause);
         fail("Pause of an unlearned item must be refused");
      } catch (AccessDeniedException e) {
         // The refusal happens before anything is stored, so there is still no learn item for the
         // item.
         assertNull(learnItems.findLearnItemForItem(userDatabase, item));
      }
   }

   @Test
   public void pausingALearningItemStoresPausedAndReplayResumesLearning() throws AccessDeniedException {
      LearnItem learnItem = workflow.createLearnItem(userDatabase, item, LearnAction.Start);
      learnItem.setStatus(LearnStatus.Learning);
      // Moved to Learning directly through the learn item manager, because Start only reaches
      // WaitForLearning; ONLY_STATUS is the edit mode used.
      learnItems.updateLearnItemStatus(learnItem, LocalLearnItemManager.LearnItemEditMode.ONLY_STATUS);

      // Pause acts on the existing learn item and leaves it Paused.
      workflow.createLearnItem(userDatabase, item, LearnAction.Pause);
      assertEquals(LearnStatus.Paused, learnItems.findLearnItemForItem(userDatabase, item).getStatus());
      workflow.createLearnItem(userDatabase, item, LearnAction.Replay);
      // Replay from Paused brings the item back to Learning.
      assertEquals(LearnStatus.Learning, learnItems.findLearnItemForItem(userDatabase, item).getStatus());
   }
}
