/*
 * Tests the app's DAOs against a db4o repository file in a temporary folder, checking what
 * survives a commit followed by a close and reopen. openRepository points Db4oContainers at a new
 * file, clears the cached database id in UserDatabaseRepository and wires the DAOs to one another
 * by hand through their fields. closeRepository closes the container and clears the file property
 * afterwards. createContent builds one user, user database, folder, lesson, item and learn data.
 * commitAndReopen commits and then closes the container. Because the tests keep using the same
 * DAOs after that, whatever they find must have been read back from the file.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The data layer: the app's DAOs on the db4o replacement, in a repository file of a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private UserRepository users;
   private UserDatabaseRepository userDatabases;
   private LessonQuery lessons;
   private ElementRepository elements;
   private LearnDataDao learnData;
   private LocalLearnItemManager learnItems;

   @Before
   public void openRepository() throws Exception {
      System.setProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY, folder.newFile("memo.db").getAbsolutePath());
      // The id is static, so without this reset an id cached while an earlier test used its own
      // file would carry over to this test.
      UserDatabaseRepository.cachedDatabaseId = null;
      users = new UserRepository();
      userDatabases = new UserDatabaseRepository();
      lessons = new LessonQuery();
      // The collaborators are set by hand through fields, and every DAO that needs user-database
      // lookups gets the same UserDatabaseRepository.
      lessons.databaseLookup = userDatabases;
      elements = new ElementRepository();
      elements.rootIdChecker = userDatabases;
      learnData = new LearnDataDao();
      learnData.userSettings = userDatabases;
      learnItems = new LocalLearnItemManager();
      learnItems.learnItemRepository = new LearnItemDaoImpl();
      // The learn item manager uses the same LearnDataDao that createContent stores learn data
      // with.
      learnItems.learnDataRepository = learnData;
   }

   @After
   public void closeRepository() {
      Db4oContainers.closeRepository();
      // Cleared so that no later test falls back to this test's file.
      System.clearProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY);
   }

   /** A user database with one lesson of one item that the user has started to learn. */
   private Item createContent() {
      User user = new User("anna");
      users.insert(user);
      Database database = new Database("English");
      UserDatabase userDatabase = new UserDatabase(user, database, new UserDatabaseSettings());
      userDatabases.insert(userDatabase);
      LessonFolder lessonFolder = new LessonFolder(database, "Verbs", null);
      Lesson lesson = new Lesson(lessonFolder, "Irregular verbs", null, 1, Level.Beginner);
      Item item = new Item(database, "go", "went");
      lesson.addItem(item);
      LearnItem learnItem = new LearnItem(item, userDatabase);
      // Only the lesson and the learn data are stored explicitly, yet the item and the folder name
      // are found after the reopen, so they are stored along with these.
      lessons.saveLesson(lesson);
      learnData.store(learnItem.getLearnData());
      lessons.store(database, 2);
      return item;
   }

   private void commitAndReopen() {
      // Commit comes first, because changeLastsOnlyWhenCommitted shows that uncommitted changes
      // are lost on rollback.
      Db4oContainers.getRepository().commit();
      Db4oContainers.closeRepository();
   }

   @Test
   public void contentIsFoundAfterCommitAndReopen() {
      UUID itemUuid = createContent().getUuid();
      commitAndReopen();

      UserDatabase userDatabase = userDatabases.findByUserNameAndDatabaseName("anna", "English", FetchMode.NO);
      assertNotNull(userDatabase);
      List<Lesson> found = lessons.findByPrefix("Irregular verbs", 1);
      assertEquals(1, found.size());
      Item item = (Item) elements.findByUuid(itemUuid);
      // The item comes from the uuid lookup, so the lesson's item list and that lookup must give
      // equal objects after the reopen.
      assertTrue(found.get(0).getItems().contains(item));
      assertEquals("Verbs", found.get(0).getFolder().getName());
      LearnData data = learnData.findLearnData(item, userDatabase);
      assertNotNull(data);
      // Must be the very same instance: the learn data reached from the learn item and the uuid
      // lookup resolve to one object in the reopened container.
      assertSame(item, data.getLearnItem().getItem());
   }

   @Test
   public void changeLastsOnlyWhenCommitted() {
      createContent();
      commitAndReopen();

      Lesson lesson = lessons.findByPrefix("Irregular verbs", 1).get(0);
      lesson.setName("Strong verbs");
      lessons.update(lesson);
      // The rollback undoes the uncommitted rename, so the new name is not found in this session.
      Db4oContainers.getRepository().rollback();
      assertTrue(lessons.findByPrefix("Strong verbs", 1).isEmpty());

      // The lesson is fetched again after the rollback before the second rename.
      lesson = lessons.findByPrefix("Irregular verbs", 1).get(0);
      lesson.setName("Strong verbs");
      lessons.update(lesson);
      commitAndReopen();
      // After the commit and reopen only the new name matches: 1 lesson for Strong verbs and none
      // for Irregular verbs.
      assertEquals(1, lessons.findByPrefix("Strong verbs", 1).size());
      assertTrue(lessons.findByPrefix("Irregular verbs", 1).isEmpty());
   }

   @Test
   public void primaryKeyIsTheDatabaseIdAndFindsTheEntity() {
      Item item = createContent();
      User user = users.findByName("anna");
      // The entity id must be set (non-zero) and equal db4o's own object id, for the user and the
      // item alike.
      assertNotEquals(0, user.getId());
      assertEquals(Db4oContainers.getRepository().getID(user), user.getId());
      assertEquals(Db4oContainers.getRepository().getID(item), item.getId());
      assertSame(user, users.findById(user.getId()));
      assertSame(user, users.findByUuid(user.getUuid()));
      // The upper-case ANNA still finds the user stored as anna, so findByName2 matches regardless
      // of letter case.
      assertEquals(1, users.findByName2("ANNA").size());
   }

   @Test
   public void uniqueConstraintsRejectASecondEntityWithTheSameValues() {
      users.insert(new User("anna"));
      try {
         // The duplicate name is rejected at insert time with NonUniqueResultException.
         users.insert(new User("anna"));
         fail("A second user named anna was stored");
      } catch (NonUniqueResultException expected) {
      }
      users.insert(new User("bob"));
      // A user with another name is accepted, which gives 2 users in total.
      assertEquals(2, users.findAll().size());
   }

   @Test
   public void uniqueLookupOfSeveralMatchesFailsAndDeleteRemoves() {
      Item item = createContent();
      Lesson lesson = lessons.findByPrefix("Irregular verbs", 1).get(0);
      // Same folder and name as the first lesson, but with the number 2 instead of 1.
      Lesson second = new Lesson(lesson.getFolder(), "Irregular verbs", null, 2, Level.Beginner);
      lessons.saveLesson(second);
      assertEquals(2, lessons.findByNames("Irregular verbs").size());
      try {
         // A unique lookup that has two matches must throw rather than pick one of them.
         lessons.findByName("Irregular verbs");
         fail("Two lessons of one name gave a unique result");
      } catch (NonUniqueResultException expected) {
      }

      lessons.remove(second);
      commitAndReopen();
      // The removed lesson is gone after the reopen, the name lookup is unique again, and the
      // first lesson's item is still found.
      assertNull(lessons.findOneByUuid(second.getUuid()));
      assertSame(lessons.findOneByUuid(lesson.getUuid()), lessons.findByName("Irregular verbs"));
      assertNotNull(elements.findByUuid(item.getUuid()));
   }

   @Test
   public void learnItemIsCreatedOnceAndFoundByItemAndStatusAfterReopen() {
      User user = new User("anna");
      users.insert(user);
      Database database = new Database("English");
      UserDatabase userDatabase = new UserDatabase(user, database, new UserDatabaseSettings());
      userDatabases.insert(userDatabase);
      Item item = new Item(database, "go", "went");
      elements.store(item);
      UUID itemUuid = item.getUuid();

      CardLearningState state = new CardLearningState(1, new Date(), 1, 0, 2.5f, 1.2f);
      // The first call stores a learn item with status Learning for the item.
      LearnItem created = learnItems.createLearnItem(userDatabase, item, state, LearnStatus.Learning);
      // A second call for the same item changes the status of the same learn item.
      assertSame(created, learnItems.createLearnItem(userDatabase, item, state, LearnStatus.Learned));
      // Committed and closed, so the lookups below read the learn item back from the file.
      Db4oContainers.getRepository().commit();
      Db4oContainers.closeRepository();

      UserDatabase reopened = userDatabases.findByUserNameAndDatabaseName("anna", "English", FetchMode.NO);
      Item found = (Item) elements.findByUuid(itemUuid);
      LearnItem learnItem = learnItems.findLearnItemForItem(reopened, found);
      assertNotNull(learnItem);
      assertEquals(LearnStatus.Learned, learnItem.getStatus());
      // One learn item is Learned and none is Learning, so the second call changed the existing
      // item rather than adding another.
      assertEquals(1, learnItems.getLearnItems(reopened, LearnStatus.Learned, false, false).size());
      assertTrue(learnItems.getLearnItems(reopened, LearnStatus.Learning, false, false).isEmpty());
   }
}
