package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;

import java.util.Date;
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
 * Learn items through LocalLearnItemManager on the learn item DAO, as DataRepository reads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLearnItemTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private UserRepository users;
   private UserDatabaseRepository userDatabases;
   private ElementRepository elements;
   private LocalLearnItemManager learnItems;

   @Before
   public void openRepository() throws Exception {
      System.setProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY, folder.newFile("memo.db").getAbsolutePath());
      UserDatabaseRepository.cachedDatabaseId = null;
      users = new UserRepository();
      userDatabases = new UserDatabaseRepository();
      elements = new ElementRepository();
      elements.rootIdChecker = userDatabases;
      LearnDataDao learnData = new LearnDataDao();
      learnData.userSettings = userDatabases;
      learnItems = new LocalLearnItemManager();
      learnItems.learnItemRepository = new LearnItemDaoImpl();
      learnItems.learnDataRepository = learnData;
   }

   @After
   public void closeRepository() {
      Db4oContainers.closeRepository();
      System.clearProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY);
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
      LearnItem created = learnItems.createLearnItem(userDatabase, item, state, LearnStatus.Learning);
      // A second call for the same item changes the status of the same learn item.
      assertSame(created, learnItems.createLearnItem(userDatabase, item, state, LearnStatus.Learned));
      Db4oContainers.getRepository().commit();
      Db4oContainers.closeRepository();

      UserDatabase reopened = userDatabases.findByUserNameAndDatabaseName("anna", "English", FetchMode.NO);
      Item found = (Item) elements.findByUuid(itemUuid);
      LearnItem learnItem = learnItems.findLearnItemForItem(reopened, found);
      assertNotNull(learnItem);
      assertEquals(LearnStatus.Learned, learnItem.getStatus());
      assertEquals(1, learnItems.getLearnItems(reopened, LearnStatus.Learned, false, false).size());
      assertTrue(learnItems.getLearnItems(reopened, LearnStatus.Learning, false, false).isEmpty());
   }
}
