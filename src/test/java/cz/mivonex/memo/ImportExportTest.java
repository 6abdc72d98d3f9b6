/*
 * Exercises import, export, backup, repair and cleanup against real repository files, plus the
 * SuperMemo XML binding. Most tests call openRepository, which sets system properties and then
 * builds the bean container on a file in the temporary folder. They then build data with
 * createEnglish or addDatabase, commit, and call one service. closeRepository runs after every
 * test and also before each reopen. It closes the container, forgets the locator's context and
 * closes the repository, so one test can move to a second file. The two backup tests start the
 * whole application through StartTest instead, and the SuperMemo test needs no container at all.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.application.PhrasalVerbsTrialApplication;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.User;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.entity.element.Element;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Import, export, backup, repair and cleanup through the services of the bean container (importExportContext.xml
 * beside the application's beans) on repository files of a temporary folder, and the SuperMemo XML
 * collection through its JiBX binding.
 */
@RunWith(ServerTest.HessianRunner.class)
@Config(application = Application.class)
public class ImportExportTest {

   /**
    * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. Dates in createEnglish are whole
    * multiples of it, so new Date(8 * DAY) is exactly eight days after the epoch and can be
    * compared for equality after a round trip.
    */
   private static final long DAY = 24L * 3600 * 1000;

   /**
    * A Topic with ID 1 holds one Item with ID 2, and Count gives 2 for the pair. The item has no
    * Title element, so its title reads as null. AFactor is read back as the string "3.5", not as a
    * number.
    */
   private static final String SUPERMEMO = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
         + "<SuperMemoCollection><Count>2</Count>"
         + "<SuperMemoElement><ID>1</ID><Title>Animals</Title><Type>Topic</Type>"
         + "<SuperMemoElement><ID>2</ID><Type>Item</Type>"
         + "<Content><Question>dog</Question><Answer>pes</Answer></Content>"
         + "<LearningData><Interval>4</Interval><Repetitions>2</Repetitions><Lapses>1</Lapses>"
         + "<LastRepetition>01.02.2020</LastRepetition><AFactor>3.5</AFactor><UFactor>2.1</UFactor></LearningData>"
         + "</SuperMemoElement></SuperMemoElement></SuperMemoCollection>";

   /**
    * Gives each test a fresh directory, which is deleted afterwards. Repository, export and backup
    * files all go there, so tests share no files.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Null while no repository is open; closeRepository relies on this to skip the close.
    */
   private AppContextConfig context;

   /** Opens the bean container on the repository file of the given name, closing the one open before. */
   private void openRepository(String fileName) {
      // Closing first is what lets a test switch files partway through, as the export test does
      // when it moves from memo.db to other.db.
      closeRepository();
      // All properties are set before the container is built on the last line of this method.
      // closeRepository clears the file and server entries again.
      System.setProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY, new File(folder.getRoot(), fileName).getAbsolutePath());
      System.setProperty("spring.profiles.active", "ANDROID");
      System.setProperty("server.url", "http://127.0.0.1:1");
      // Reset so that an id cached while another repository file was open does not carry over into
      // this one.
      UserDatabaseRepository.cachedDatabaseId = null;
      // The server proxies' Hessian factory loads its serializers through the context class loader.
      Thread.currentThread().setContextClassLoader(ImportExportTest.class.getClassLoader());
      context = new AppContextConfig("/importexport/context.xml");
   }

   /**
    * Also called directly by openRepository. It does nothing to the container when none is open,
    * so it can run twice in a row.
    */
   @After
   public void closeRepository() {
      if (context != null) {
         context.close();
         context = null;
      }
      // The check test puts this container into the locator. It is cleared here so that later
      // tests cannot reach a closed container through it.
      ServiceLocator.context = null;
      Db4oContainers.closeRepository();
      System.clearProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY);
      System.clearProperty("server.url");
   }

   /**
    * Inserts a database with default settings but does not commit. Callers commit later, as
    * createEnglish and the import setup do.
    */
   private UserDatabase addDatabase(User user, String name) {
      UserDatabase userDatabase = new UserDatabase(user, new Database(name), new UserDatabaseSettings());
      context.getBean(UserDatabaseRepository.class).insert(userDatabase);
      return userDatabase;
   }

   /** Anna's English database: a folder of the item "go", which a lesson holds and anna learns. */
   private UserDatabase createEnglish() {
      // The user is inserted before any of her databases refers to her.
      User anna = new User("anna");
      context.getBean(UserRepository.class).insert(anna);
      UserDatabase english = addDatabase(anna, "English");
      Folder verbs = new Folder(english.getDatabase());
      verbs.setTitle("Verbs");
      Item go = new Item(verbs, "go", "went");
      Lesson lesson = new Lesson(new LessonFolder(english.getDatabase(), "Basics", null), "Irregular verbs", null, 1,
            Level.Beginner);
      lesson.addItem(go);
      LessonQuery lessons = context.getBean(LessonQuery.class);
      lessons.saveLesson(lesson);
      // Stores the database's tree after the lesson is saved, so the lesson and its item are both
      // in place before learn data is attached.
      lessons.store(english.getDatabase(), 3);

      // Learn state: interval 6, repetitions 3, started on day 1, last repeated on day 2, next due
      // on day 8. The export test later checks repetitions 3 and the day‑8 date on the imported
      // copy.
      LearnData state = new LearnData();
      state.interval = 6;
      state.repetitions = 3;
      state.started = new Date(DAY);
      state.lastRepetition = new Date(2 * DAY);
      state.nextRepetition = new Date(8 * DAY);
      state.aFactor = 2.5f;
      context.getBean(LearnItemRepository.class).createLearnItem(english, go, new CardLearningState(state),
            LearnStatus.Learning);
      // Committed so that the export, which reads the repository, sees the item and its learn
      // data.
      Db4oContainers.getRepository().commit();
      return english;
   }

   @Test
   public void exportedDatabaseIsImportedIntoAnotherWithLessonsAndLearnData() throws Exception {
      openRepository("memo.db");
      UserDatabase english = createEnglish();
      UserDatabase german = addDatabase(english.getUser(), "German");
      String file = new File(folder.getRoot(), "english.export").getAbsolutePath();
      UUID exportTask = UUID.randomUUID();
      ExportServiceApi exports = context.getBean(ExportServiceApi.class);
      // The set names anna's English user database, whose learn data the imported German database
      // later carries.
      exports.startExport(english.getDatabase().getId(), file, ExportFormat.Binary,
            new ExportBinarySettingsDTO(false, Collections.singleton(english.getId()), false), exportTask);
      // Asserted right after the call, so the test relies on the export having finished by the
      // time startExport returns.
      assertTrue(exports.getExportState(exportTask).isCompleted());

      // Its elements stand in English, so an import into German conflicts with them; into English it does not.
      ImportService imports = context.getBean(ImportService.class);
      // A conflict is reported for the folder Verbs. The next line shows that the source database
      // itself gives null, meaning no conflicts at all.
      ImportConflicts conflicts = imports.findConflicts(file, german.getDatabase().getId(), ImportFormat.Binary,
            DateCondition.OnlyAdd);
      assertEquals("Verbs", conflicts.getConflicts().iterator().next().getTitle());
      assertNull(imports.findConflicts(file, english.getDatabase().getId(), ImportFormat.Binary, DateCondition.OnlyAdd));

      // Into anna's German database of another repository.
      openRepository("other.db");
      // A new anna in the new file. The imported learn data is later looked up by the names "anna"
      // and "German", not by this object.
      german = addDatabase(new User("anna"), "German");
      // with its item text indexes, as a database in use has them
      context.getBean(TreeStorage.class).refreshDatabaseSettings(german.getDatabase());
      Db4oContainers.getRepository().commit();
      long germanRoot = german.getDatabase().getId();
      imports = context.getBean(ImportService.class);
      UUID importTask = UUID.randomUUID();
      imports.importDatabase(file, germanRoot, ImportFormat.Binary,
            new ImportBinarySettings(DateCondition.OnlyAdd, ImportMode.OnlyAdd, false, false, false), importTask);
      // Two is the number of exported elements: the folder Verbs and its item go.
      assertEquals(2, imports.getProgress(importTask).getCurrentValue());

      Database database = context.getBean(TreeStorage.class).getDatabaseById(germanRoot);
      Element verbs = database.getChildren().get(0);
      assertEquals("Verbs", verbs.getTitle());
      Item go = (Item) verbs.getChildren().get(0);
      assertEquals("go", go.getTitle());
      Lesson lesson = database.getLessonFolders().get(0).getLessons().get(0);
      assertEquals("Irregular verbs", lesson.getName());
      // The lesson's item must be the same object as the imported go, not a separate copy.
      assertTrue(lesson.getItems().contains(go));
      UserDatabase annaGerman = context.getBean(LearnStorage.class).getUserDatabaseByNames("anna", "German",
            FetchMode.SIMPLE);
      LearnItem learnItem = context.getBean(LearnItemRepository.class).findLearnItemForItem(annaGerman, go);
      assertEquals(LearnStatus.Learning, learnItem.getStatus());
      assertEquals(3, learnItem.getLearnData().getRepetitions());
      assertEquals(new Date(8 * DAY), learnItem.getLearnData().getNextRepetition());
   }

   @Test
   public void cleanupClearsTheItemHistoryOfItsDatabaseOnly() throws Exception {
      openRepository("memo.db");
      UserDatabase english = createEnglish();
      UserDatabase german = addDatabase(english.getUser(), "German");
      new Item(new Folder(german.getDatabase()), "Haus", "house");
      context.getBean(LessonQuery.class).store(german.getDatabase(), 3);
      ItemDao items = context.getBean(ItemDao.class);
      Item go = items.listItems(english.getDatabase().getId()).get(0);
      Item haus = items.listItems(german.getDatabase().getId()).get(0);
      // Saving the data once gives each item one text history entry, which is why haus is later
      // expected to have exactly one.
      for (Item item : new Item[] { go, haus }) {
         context.getBean(ItemRepository2.class).saveItemData(item, new ItemData(item.getData()));
      }
      Db4oContainers.getRepository().commit();

      // The second flag of the settings is the one whose effect is asserted: go loses its history
      // and haus keeps its entry.
      context.getBean(DatabaseService.class).cleanupDatabase(english.getDatabase().getId(),
            new DatabaseCleanupSettings(false, true, false));

      assertNull(go.getTextHistory());
      assertEquals(1, haus.getTextHistory().size());
   }

   @Test
   @Config(application = PhrasalVerbsTrialApplication.class)
   public void backupPushedAfterAStartRecordsItsTimeAndKeepsTheRepositoryAsItWas() throws Exception {
      StartTest.startApp(true);
      String backup = new File(folder.getRoot(), "backup.db").getAbsolutePath();
      // The copy is taken before the lesson is removed, so the backup file must still hold that
      // lesson.
      ServiceLocator.getBean(RemoteRepository.class).pushRepository(backup);
      assertNotNull(ServiceLocator.getBean(ApplicationSettingsService.class).findSettings().getLastBackupTime());

      Lesson lesson = ItemScreensTest.firstLesson();
      int itemCount = lesson.getItemCount();
      LessonQuery lessons = ServiceLocator.getBean(LessonQuery.class);
      lessons.remove(lesson);
      Db4oContainers.getRepository().commit();
      assertTrue(lessons.findByNames(lesson.getName()).isEmpty());
      // The application is stopped before the backup file is opened as a repository of its own.
      new StartTest().stopApp();

      openRepository("backup.db");
      assertEquals(itemCount, context.getBean(LessonQuery.class).findByName(lesson.getName()).getItems().size());
   }

   @Test
   @Config(application = PhrasalVerbsTrialApplication.class)
   public void automaticBackupCopiesTheRepositoryWeeklyAndKeepsThreeFiles() throws Exception {
      File repository = folder.newFile("memo.db");
      // Three known bytes, so that the copy can be compared byte for byte.
      Files.write(repository.toPath(), new byte[] {1, 2, 3});
      File backups = RepositoryFiles.getBackupDirectory();
      backups.mkdirs();
      // Three older backups. After the new copy, the oldest of them is gone and the directory
      // again holds three files.
      for (String day : new String[] {"2020-01-01", "2020-01-02", "2020-01-03"}) {
         new File(backups, day + ".db").createNewFile();
      }

      BackupManager.backupIfDue(repository);
      File today = RepositoryFiles.getDailyBackupFile();
      assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(today.toPath()));
      assertFalse(new File(backups, "2020-01-01.db").exists());
      assertEquals(3, backups.listFiles().length);

      // A week has not passed since.
      today.delete();
      BackupManager.backupIfDue(repository);
      assertFalse(today.exists());
   }

   @Test
   public void checkReportsIdMismatchAndPullMendsIt() throws Exception {
      openRepository("memo.db");
      createEnglish();
      UserRepository users = context.getBean(UserRepository.class);
      User anna = users.findByName("anna");
      long annaId = anna.getId();
      // The object's id field is set to 999 so it no longer matches its repository ID. The check
      // then maps 999 to the real id.
      ReflectionUtils.setFieldValue(anna, 999L, "id");
      Db4oContainers.getRepository().store(anna);
      Db4oContainers.getRepository().commit();
      // The check takes the repository service from the service locator, as DataRepository.checkRepository does.
      ServiceLocator.context = context;

      CheckResult check = new ServerSynchronizer().checkRepository();
      assertFalse(check.isValid());
      assertEquals(Long.valueOf(annaId), check.getInvalidIdEntities().get(999L));

      // The pull rebuilds the repository through the given backup path. Afterwards every id
      // matches its repository ID again, and anna's English database is still found.
      context.getBean(RemoteRepository.class).pullRepository(new File(folder.getRoot(), "memo.bak").getAbsolutePath());
      assertTrue(new ServerSynchronizer().checkRepository().isValid());
      anna = users.findByName("anna");
      assertEquals(Db4oContainers.getRepository().getID(anna), anna.getId());
      assertNotNull(context.getBean(LearnStorage.class).getUserDatabaseByNames("anna", "English", FetchMode.SIMPLE));
   }

   @Test
   public void repairRebuildsMissingLearnData() {
      openRepository("memo.db");
      UserDatabase english = createEnglish();
      // Learn data is removed from the user database. migrateLearnData rebuilds it with a count of
      // 1, the single learn item from createEnglish.
      english.setLearnData(null);
      context.getBean(UserDatabaseRepository.class).update(english);

      context.getBean(DatabaseRepairService.class).migrateLearnData();
      assertEquals(1, english.getLearnData().getCount());
   }

   private static SuperMemoCollection read(String xml) throws Exception {
      // Uses the JiBX binding compiled for SuperMemoCollection and reads the whole XML string as
      // one document.
      IBindingFactory factory = BindingDirectory.getFactory(SuperMemoCollection.class);
      return (SuperMemoCollection) factory.createUnmarshallingContext().unmarshalDocument(new StringReader(xml));
   }

   @Test
   public void superMemoCollectionIsReadAndWritten() throws Exception {
      SuperMemoCollection collection = read(SUPERMEMO);
      assertEquals(2, collection.getCount());
      SuperMemoItem topic = collection.getSuperMemoElement();
      assertEquals(ElementType2.TOPIC, topic.getType());
      assertEquals("Animals", topic.getTitle());
      SuperMemoItem item = topic.getChildren().get(0);
      assertEquals(2, item.getID());
      assertNull(item.getTitle());
      assertEquals("pes", item.getContent().getAnswer());
      assertEquals(4, item.getLearningData().getInterval());
      assertEquals(1, item.getLearningData().getLapses());
      assertEquals("3.5", item.getLearningData().getAFactor());

      // Only the answer is changed. Writing the collection out and reading it back shows that
      // change, while the question and the repetitions come back unchanged.
      item.getContent().setAnswer("pes, pejsek");
      StringWriter out = new StringWriter();
      // This local variable hides the field of the same name; the bean container plays no part in
      // this test.
      IMarshallingContext context = BindingDirectory.getFactory(SuperMemoCollection.class).createMarshallingContext();
      context.setOutput(out);
      context.marshalDocument(collection);

      SuperMemoItem written = read(out.toString()).getSuperMemoElement().getChildren().get(0);
      assertEquals("pes, pejsek", written.getContent().getAnswer());
      assertEquals("dog", written.getContent().getQuestion());
      assertEquals(2, written.getLearningData().getRepetitions());
   }
}
