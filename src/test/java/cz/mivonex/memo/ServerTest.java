/*
 * Runs the server proxies from real bean containers against an in-process MemoServer on loopback.
 * Covered are login and its session cookie, refused credentials, a deserializer that rejects
 * foreign classes, notification filtering, a publish/load round trip and an unreachable port. The
 * app-side sync service is exercised against a repository file of its own. setUp starts the
 * server, points the "server.url" property at it and sets the trial credentials. tearDown closes
 * the container, repository and server, then clears every property and the thread-local
 * credentials so nothing leaks into the next test. Containers are built lazily on first use, so a
 * test may change the URL or other properties before asking for a bean.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import cz.mivonex.memo.DatabaseFetchModes.FetchMode;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.server.dto.database.LevelDTO;
import cz.mivonex.memo.server.dto.database.data.ServerEntityStatusDTO;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;
import cz.mivonex.memo.server.dto.sync.PublishResultDTO;
import cz.mivonex.memo.server.dto.sync.SyncDataDTO;
import cz.mivonex.memo.server.dto.sync.SyncElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncFolderDTO;
import cz.mivonex.memo.server.dto.sync.SyncItemDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonElementDTO;
import cz.mivonex.memo.server.dto.sync.SyncLessonFolderDTO;
import cz.mivonex.memo.service.server.AuthenticateServerProxy;
import cz.mivonex.memo.service.server.ManageLogServerProxy;
import cz.mivonex.memo.service.server.ManageNotificationServerProxy;
import cz.mivonex.memo.service.server.SynchronizeDatabaseServerProxy;
import cz.mivonex.memoserver.MemoServer;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The server proxies as the bean container makes them (serverContext.xml), and the app's sync service in
 * the app's own container, against the replacement server on loopback.
 */
@RunWith(ServerTest.HessianRunner.class)
@Config(application = Application.class)
public class ServerTest {

   /**
    * Hessian reads its serializer lists through every class loader up the chain, so it must come
    * from one loader only: the JVM's, not the sandbox's copy.
    */
   public static class HessianRunner extends RobolectricTestRunner {

      /**
       * Robolectric needs this constructor signature to create the runner for the test class.
       */
      public HessianRunner(Class<?> testClass) throws InitializationError {
         super(testClass);
      }

      @Override
      protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
         // Starts from the sandbox's default configuration and only excludes the com.caucho.
         // packages from instrumentation, leaving everything else as the default runner has it.
         return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
               .doNotAcquirePackage("com.caucho.").build();
      }
   }

   /**
    * Milliseconds in one day, used to place notification validity windows around the current time.
    */
   private static final long DAY = 24L * 3600 * 1000;

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * A fresh server per test, started in setUp and stopped in tearDown.
    */
   private MemoServer server;

   /**
    * Created lazily by proxy or by openAppContext, and closed in tearDown only when a test created
    * it.
    */
   private AppContextConfig context;

   @Before
   public void setUp() throws IOException {
      // Hessian resolves the DTO classes through the context class loader: the test's own here.
      Thread.currentThread().setContextClassLoader(ServerTest.class.getClassLoader());
      server = new MemoServer().start();
      // Proxies built afterwards take their address from this property, as the unreachable-server
      // test relies on.
      System.setProperty("server.url", server.getUrl());
      // The cookie holder is static, so a cookie left from an earlier test would otherwise skip
      // the login that a test expects.
      CookieAwareHessianFactory.setSessionCookie(null);
      AuthenticationData.setCurrent(MemoServer.TRIAL_USER, MemoServer.TRIAL_PASSWORD);
   }

   @After
   public void tearDown() {
      if (context != null) {
         context.close();
      }
      // The container is closed first so its beans stop using the repository and the server before
      // those are shut down.
      Db4oContainers.closeRepository();
      server.stop();
      System.clearProperty("server.url");
      System.clearProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY);
      System.clearProperty("spring.profiles.active");
      AuthenticationData.data.remove();
   }

   /**
    * The same container serves every proxy requested within one test.
    */
   private <T> T proxy(Class<T> type) {
      if (context == null) {
         context = new AppContextConfig("/serverContext.xml");
      }
      return context.getBean(type);
   }

   private static Throwable rootCause(Throwable e) {
      // Walks down to the innermost cause. The self-reference check stops on a throwable whose
      // cause is itself.
      while (e.getCause() != null && e.getCause() != e) {
         e = e.getCause();
      }
      return e;
   }

   @Test
   public void notesAreStoredForTheAuthenticatedUser() {
      // The server keys accounts by user name and identifies users by UUID, which is also the
      // owner the note must be stored under.
      UUID user = server.accounts.get(MemoServer.TRIAL_USER).uuid;
      UUID item = UUID.randomUUID();
      // Logging in first gives the session cookie that the note call then travels with.
      proxy(AuthenticateServerProxy.class).authenticateToServerNoResult();
      proxy(ManageLogServerProxy.class).storeItemNote(user, new ItemNoteDTO(item, "typo in answer"));

      assertEquals(1, server.notes.size());
      // The server records the owner as the UUID's string form.
      assertEquals(user.toString(), server.notes.get(0).owner);
      assertEquals(item, server.notes.get(0).note.itemUuid);
      assertEquals("typo in answer", server.notes.get(0).note.message);
      // A successful login leaves the remember-me cookie in the static holder.
      assertTrue(CookieAwareHessianFactory.getSessionCookie().startsWith(MemoServer.REMEMBER_ME_COOKIE + "="));
   }

   @Test
   public void refusedCredentialsGiveTheDeniedReason() throws IOException {
      AuthenticationData.setCurrent(MemoServer.TRIAL_USER, "wrong");
      // The credentials' text form must not reveal the password.
      assertFalse(AuthenticationData.getData().toString().contains("wrong"));
      try {
         proxy(AuthenticateServerProxy.class).authenticateToServerNoResult();
         fail();
      } catch (RuntimeException e) {
         Throwable cause = rootCause(e);
         // The proxy wraps the server's refusal. Only the innermost cause carries the reason type
         // and its message.
         assertTrue(cause.toString(), cause instanceof DeniedReasonException);
         assertEquals("Bad credentials", cause.getMessage());
      }
      // A refused login stores no note.
      assertTrue(server.notes.isEmpty());

      // A throwable's value that holds an object of another class is not read.
      ByteArrayOutputStream value = new ByteArrayOutputStream();
      // Plain Java serialization of a File produces bytes naming a class other than a throwable's.
      try (ObjectOutputStream objects = new ObjectOutputStream(value)) {
         objects.writeObject(new File("notes.txt"));
      }
      ByteArrayOutputStream message = new ByteArrayOutputStream();
      // The stream holds just a "value" entry with those bytes and the map end, which is the shape
      // readMap is handed here.
      Hessian2Output out = new Hessian2Output(message);
      out.writeString("value");
      out.writeBytes(value.toByteArray());
      out.writeMapEnd();
      out.close();
      try {
         new ThrowableHessianDeserializer().readMap(new Hessian2Input(new ByteArrayInputStream(message.toByteArray())));
         fail();
      } catch (InvalidClassException e) {
         // The exception names the class that was refused.
         assertEquals(File.class.getName(), e.classname);
      }
   }

   @Test
   public void onlyValidNotificationsOfTheUserArrive() {
      UUID user = server.accounts.get(MemoServer.TRIAL_USER).uuid;
      long now = System.currentTimeMillis();
      // Valid for this user from yesterday to tomorrow and marked mandatory: the only one that
      // should arrive.
      server.addNotification(user, new NotificationDTO(1, new Date(now - DAY), new Date(now + DAY), true, "Ahoj", "Hello", null,
            "activity://cz.mivonex.memo.activity.main.AdvertisementActivity"));
      // Meant for every user, but its window ended yesterday.
      server.addNotification(null, new NotificationDTO(2, new Date(now - 2 * DAY), new Date(now - DAY), false, "Staré", "Old", null, null));
      // Currently valid, but addressed to another user.
      server.addNotification(UUID.randomUUID(), new NotificationDTO(3, new Date(now - DAY), null, false, "Cizí", "Other's", null, null));

      List<NotificationDTO> notifications = proxy(ManageNotificationServerProxy.class)
            .getNotifications("cz.mivonex.memo", user);

      assertEquals(1, notifications.size());
      assertEquals(Long.valueOf(1), notifications.get(0).id);
      assertTrue(notifications.get(0).isMandatory());
      // The end of the validity window survives the round trip to the millisecond.
      assertEquals(now + DAY, notifications.get(0).getValidTo().getTime());
   }

   @Test
   public void publishedElementsAndLessonsArriveOnTheNextLoad() {
      // Links the trial account to a new database and returns the link, whose UUID the sync calls
      // take.
      MemoServer.UserDb userDb = server.addUserDatabase(server.accounts.get(MemoServer.TRIAL_USER), server.addDatabase("English"));
      SynchronizeDatabaseServerProxy sync = proxy(SynchronizeDatabaseServerProxy.class);
      Calendar lastSync = Calendar.getInstance();
      lastSync.add(Calendar.MINUTE, -1);
      // The last sync lies a minute back and nothing has been published yet, so there is no data
      // to load.
      assertNull(sync.loadData(userDb.uuid, lastSync, UUID.randomUUID()));

      UUID folder = UUID.randomUUID();
      UUID removed = UUID.randomUUID();
      UUID item = UUID.randomUUID();
      // A valid folder, a folder given only by UUID (a removal), and one valid lesson holding a
      // single item UUID.
      SyncDataDTO published = new SyncDataDTO(
            Arrays.<SyncElementDTO>asList(new SyncFolderDTO(folder, null, "Animals", new Date(), ServerEntityStatusDTO.Valid),
                  new SyncFolderDTO(removed)),
            Arrays.<SyncLessonElementDTO>asList(new SyncLessonDTO(UUID.randomUUID(), null, "Lesson 1", null, 1, new Date(),
                  new Date(), ServerEntityStatusDTO.Valid, LevelDTO.Intermediate, Collections.singleton(item))),
            false);
      UUID progress = UUID.randomUUID();
      PublishResultDTO result = sync.publishData(userDb.uuid, published, progress);
      // The removal counts as an element too, so the count is 2.
      assertEquals(2, result.getElements());
      assertEquals(1, result.getLessonElements());
      // Progress is tracked under the caller's UUID and is complete once publishData has returned.
      assertTrue(sync.getProgress(progress).isCompleted());
      assertTrue(sync.isUpdataAvailable(userDb.uuid, lastSync));

      SyncDataDTO loaded = sync.loadData(userDb.uuid, lastSync, UUID.randomUUID());
      // Elements load back in their published order, and the removed folder arrives with the
      // Removed status.
      assertEquals(folder, loaded.getElementDTOs().get(0).getUuid());
      assertEquals("Animals", loaded.getElementDTOs().get(0).getTitle());
      assertEquals(ServerEntityStatusDTO.Removed, loaded.getElementDTOs().get(1).getStatus());
      SyncLessonDTO lesson = (SyncLessonDTO) loaded.getLessonElementDTOs().get(0);
      assertEquals(LevelDTO.Intermediate, lesson.getLevel());
      assertEquals(Collections.singleton(item), lesson.getItemUuidSet());
      assertTrue(loaded.isFullDataAccess());
      // Nothing newer than the current moment exists, so no update is reported.
      assertFalse(sync.isUpdataAvailable(userDb.uuid, Calendar.getInstance()));
   }

   @Test
   public void unreachableServerFailsWithoutDenial() throws IOException {
      int port;
      // Binding to port 0 yields a free port. Closing the socket before use leaves nothing
      // listening there, so the connection is refused.
      try (ServerSocket socket = new ServerSocket(0)) {
         port = socket.getLocalPort();
      }
      System.setProperty("server.url", "http://127.0.0.1:" + port);
      try {
         proxy(AuthenticateServerProxy.class).authenticateToServerNoResult();
         fail();
      } catch (RuntimeException e) {
         // A failed connection must surface as an IOException, not be mistaken for a denial of the
         // login.
         assertFalse(rootCause(e) instanceof AuthDenialException);
         assertTrue(rootCause(e).toString(), rootCause(e) instanceof IOException);
      }
   }

   /** The app's own bean container on a repository of its own, with the server's user database of a new database. */
   private MemoServer.UserDb openAppContext() throws IOException {
      // Both properties are set before the container is built so its beans see them; tearDown
      // clears them again.
      System.setProperty(Db4oContainers.REPOSITORY_FILE_PROPERTY, folder.newFile("memo.db").getAbsolutePath());
      System.setProperty("spring.profiles.active", "ANDROID");
      context = new AppContextConfig("/androidApplicationContext.xml");
      return server.addUserDatabase(server.accounts.get(MemoServer.TRIAL_USER), server.addDatabase("English"));
   }

   @Test
   public void joinedDatabaseLoadsServerDataAndPublishesItBack() throws Exception {
      MemoServer.UserDb userDb = openAppContext();
      UUID folderUuid = UUID.randomUUID();
      UUID itemUuid = UUID.randomUUID();
      UUID lessonFolderUuid = UUID.randomUUID();
      UUID lessonUuid = UUID.randomUUID();
      Date now = new Date();
      // Publishes straight to the server a folder, an item in it whose text data comes from a
      // local "go"/"went" item, a lesson folder, and a lesson that holds the item.
      context.getBean(SynchronizeDatabaseServerProxy.class).publishData(userDb.uuid, new SyncDataDTO(
            Arrays.<SyncElementDTO>asList(new SyncFolderDTO(folderUuid, null, "Verbs", now, ServerEntityStatusDTO.Valid),
                  new SyncItemDTO(itemUuid, folderUuid, "go", now, ServerEntityStatusDTO.Valid,
                        new Item(new Database("English"), "go", "went").getData().toServerDTO())),
            Arrays.<SyncLessonElementDTO>asList(new SyncLessonFolderDTO(lessonFolderUuid, null, "Verbs", null, now, now, ServerEntityStatusDTO.Valid),
                  new SyncLessonDTO(lessonUuid, lessonFolderUuid, "Irregular verbs", null, 1, now, now, ServerEntityStatusDTO.Valid,
                        LevelDTO.Beginner, Collections.singleton(itemUuid))),
            false), UUID.randomUUID());

      ServerSyncService sync = context.getBean(ServerSyncService.class);
      // The database must be loaded and joined before addElement downloads the server's data into
      // the local repository.
      sync.loadDatabase(userDb.user.uuid, "anna");
      sync.joinServerDatabase(userDb.user.uuid, userDb.database.uuid);
      SyncCounts loaded = sync.addElement(userDb.uuid, UUID.randomUUID());

      assertEquals(2, loaded.getElements());
      assertEquals(2, loaded.getLessonElements());
      Item item = context.getBean(ItemDao.class).findByUuid(itemUuid);
      // The item's parent is resolved from the folder UUID, and its answers come through intact.
      assertEquals(folderUuid, item.getParent().getUuid());
      assertEquals(Arrays.asList("went"), item.getData().toServerDTO().getAnswers());
      Lesson lesson = context.getBean(LessonDao.class).findByUuid(lessonUuid);
      assertTrue(lesson.getItems().contains(item));
      UserDatabase userDatabase = context.getBean(LearnStorage.class).getUserDatabaseByUuid(userDb.uuid, FetchMode.NO);
      // A successful download records the sync date and the full data access flag sent by the
      // server.
      assertNotNull(userDatabase.getLastConsumedCalendar());
      assertTrue(userDatabase.isFullDataAccess());

      // The server's stores are emptied, and an editor authority with the confirm right is added,
      // so findElements publishes the local copy back in full.
      userDb.database.elements.clear();
      userDb.database.lessonElements.clear();
      userDb.authorities.add(new Authority2(null, "DATABASE_EDITOR", Collections.singleton("SERVER_DATABASE_CONFIRM")));
      SyncCounts published = sync.findElements(userDb.uuid, true, null, UUID.randomUUID());

      assertEquals(2, published.getElements());
      assertEquals(2, published.getLessonElements());
      // The server stores elements keyed by the UUID's string form.
      SyncItemDTO publishedItem = (SyncItemDTO) userDb.database.elements.get(itemUuid.toString());
      assertEquals(folderUuid, publishedItem.getParentUuid());
      assertEquals(Arrays.asList("went"), publishedItem.getTextData().getAnswers());
      assertEquals(Collections.singleton(itemUuid), ((SyncLessonDTO) userDb.database.lessonElements.get(lessonUuid.toString())).getItemUuidSet());

      // A database in use has its text indexes built; a removal takes the item out of them, out of
      // its lesson and out of the repository.
      context.getBean(TreeStorage.class).refreshDatabaseSettings(item.getDatabase());
      // An item given only by UUID is a removal, and the lesson is republished with an empty item
      // set.
      context.getBean(SynchronizeDatabaseServerProxy.class).publishData(userDb.uuid, new SyncDataDTO(
            Arrays.<SyncElementDTO>asList(new SyncItemDTO(itemUuid)),
            Arrays.<SyncLessonElementDTO>asList(new SyncLessonDTO(lessonUuid, lessonFolderUuid, "Irregular verbs", null, 1, now, now,
                  ServerEntityStatusDTO.Valid, LevelDTO.Beginner, Collections.<UUID>emptySet())),
            false), UUID.randomUUID());
      SyncCounts removed = sync.addElement(userDb.uuid, UUID.randomUUID());

      // Only the removed item is counted.
      assertEquals(1, removed.getElements());
      assertFalse(context.getBean(FolderRepository3.class).getFolderByUuid(folderUuid).getAllChildren().contains(item));
      assertNull(context.getBean(ItemDao.class).findByUuid(itemUuid));
   }

   @Test
   public void refusedDownloadIsReportedInTheProgressAndKeepsTheSyncDate() throws Exception {
      MemoServer.UserDb userDb = openAppContext();
      ServerSyncService sync = context.getBean(ServerSyncService.class);
      sync.loadDatabase(userDb.user.uuid, "anna");
      sync.joinServerDatabase(userDb.user.uuid, userDb.database.uuid);
      // Dropping the cookie forces the next call to log in again, this time with the wrong
      // password.
      CookieAwareHessianFactory.setSessionCookie(null);
      AuthenticationData.setCurrent(MemoServer.TRIAL_USER, "wrong");
      UUID progress = UUID.randomUUID();
      try {
         sync.addElement(userDb.uuid, progress);
         fail();
      } catch (Exception e) {
         assertTrue(e.toString(), e instanceof AppException);
         // The download wraps the refusal in an AppException with a fixed message.
         assertEquals("Server data downloading failed!", e.getMessage());
         assertTrue(rootCause(e) instanceof DeniedReasonException);
         // The same exception object is kept in the progress stored under the caller's UUID.
         assertSame(e, sync.getUserSettings(progress).getException());
      }
      // A failed download leaves the sync date unset.
      assertNull(context.getBean(LearnStorage.class).getUserDatabaseByUuid(userDb.uuid, FetchMode.NO).getLastConsumedCalendar());
   }
}
