/*
 * Runs the app's server jobs against a MemoServer started on loopback before each test. The app
 * finds the server through the "server.url" system property, and each test starts without a
 * session cookie. The tests cover the main menu's sync of stored item notes and notifications, the
 * notification screen's buttons, the item question menu's note dialog, and logging of a failed
 * startup defragmentation. They check what the server received and what AppPreferences still
 * holds. Where background work matters, AsyncTasks go to a PausedExecutorService, so a test
 * decides when they run, then idles the main looper to deliver their results.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.activity.main.AdvertisementActivity;
import cz.mivonex.memo.activity.main.IntroductionActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.activity.notification.NotificationActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.server.dto.log.ItemNoteDTO;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;
import cz.mivonex.memoserver.MemoServer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The server jobs of the screens against the replacement server on loopback.
 */
@RunWith(ServerTest.HessianRunner.class)
public class ServerScreensTest {

   /**
    * One day in milliseconds, used to place notification dates before and after now.
    */
   private static final long DAY = 24L * 3600 * 1000;

   private MemoServer server;

   @Before
   public void startServer() throws IOException {
      // Classes looked up through the thread's context class loader then resolve from the test
      // class path.
      Thread.currentThread().setContextClassLoader(ServerScreensTest.class.getClassLoader());
      server = new MemoServer().start();
      System.setProperty("server.url", server.getUrl());
      // The session cookie is static state, so it is cleared here; otherwise one test could reuse
      // another's login.
      CookieAwareHessianFactory.setSessionCookie(null);
   }

   @After
   public void stopAll() {
      // The app is stopped before the server, so its jobs don't end up calling a server that is
      // already gone.
      new StartTest().stopApp();
      server.stop();
      System.clearProperty("server.url");
   }

   /** Runs what the screens posted to the main looper. */
   private static void idle() {
      // Runs only tasks queued on the main looper. Background AsyncTasks must be run through the
      // paused executor first, or their results are never posted.
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void menuResumeSendsStoredNotesAndShowsTheFirstNewNotification() throws Exception {
      Intent menuIntent = StartTest.startApp(true);
      Application application = RuntimeEnvironment.getApplication();
      PausedExecutorService background = new PausedExecutorService();
      // From here on, AsyncTasks wait on this executor until runAll is called.
      ShadowPausedAsyncTask.overrideExecutor(background);
      UUID item = UUID.randomUUID();
      AppPreferences.addStoredItemNote(application, new ItemNoteDTO(item, "typo in answer"));
      long now = System.currentTimeMillis();
      // Notification 1 is already recorded as shown, so only notification 2 is new. Notification 2
      // is valid from a day ago to a day ahead and links to AdvertisementActivity.
      NotificationDTO shown = new NotificationDTO(1, new Date(now - 2 * DAY), null, false, "Stará", "Old", null, null);
      AppPreferences.addShownNotification(application, shown.getKey());
      server.addNotification(null, shown);
      NotificationDTO fresh = new NotificationDTO(2, new Date(now - DAY), new Date(now + DAY), false, "Nová", "New",
            null, "activity://" + AdvertisementActivity.class.getName());
      server.addNotification(null, fresh);

      // setup creates and resumes the menu, runAll runs its sync job, and idle delivers the job's
      // results.
      ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class, menuIntent).setup();
      background.runAll();
      idle();

      // The stored note reached the server under the app's package name as owner, and the local
      // store is now empty.
      assertEquals(1, server.notes.size());
      assertEquals(item, server.notes.get(0).note.itemUuid);
      assertEquals(application.getPackageName(), server.notes.get(0).owner);
      assertTrue(AppPreferences.getStoredItemNotes(application).isEmpty());
      // The new notification was stored as pending; the one already shown was skipped.
      assertEquals(fresh.getKey(), AppPreferences.getStoredNotification(application).getKey());

      // Clears the queue of started activities, so that only what the resume starts is read below.
      shadowOf(application).clearNextStartedActivities();
      AppPreferences.addStoredItemNote(application, new ItemNoteDTO(item, "sent too soon"));
      // A new note is stored and the server's notifications are cleared. The assertions then show
      // that this resume sends no note, and that the pending notification stays stored.
      server.notifications.clear();
      menu.pause().resume();
      background.runAll();
      idle();

      assertEquals(1, server.notes.size());
      assertEquals(fresh.getKey(), AppPreferences.getStoredNotification(application).getKey());
      Intent next = StartTest.nextStartedActivity();
      // The resume opens NotificationActivity for the stored notification, which shows its text.
      assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
      NotificationActivity notification = StartTest.show(NotificationActivity.class, next);
      assertEquals("New", ((TextView) notification.findViewById(R.id.text_notification)).getText().toString());

      // OK opens the activity named in the notification's link. It also drops the stored
      // notification and records it as shown.
      notification.findViewById(R.id.button_ok).performClick();
      idle();

      assertEquals(AdvertisementActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
      assertNull(AppPreferences.getStoredNotification(application));
      assertTrue(AppPreferences.getShownNotifications(application).contains(fresh.getKey()));
   }

   @Test
   public void refusedCredentialsKeepTheNotesForLater() throws Exception {
      Intent menuIntent = StartTest.startApp(true);
      Application application = RuntimeEnvironment.getApplication();
      PausedExecutorService background = new PausedExecutorService();
      ShadowPausedAsyncTask.overrideExecutor(background);
      // Without the account, the server refuses the app's login.
      server.accounts.remove(MemoApplication.getInstance().getUserName());
      AppPreferences.addStoredItemNote(application, new ItemNoteDTO(UUID.randomUUID(), "typo in answer"));
      server.addNotification(null, new NotificationDTO(5, new Date(), null, false, "Nová", "New", null, null));

      Robolectric.buildActivity(MainMenuActivity.class, menuIntent).setup();
      background.runAll();
      idle();

      // With the login refused, nothing is sent, the note stays stored, and no notification is
      // taken.
      assertTrue(server.notes.isEmpty());
      assertEquals(1, AppPreferences.getStoredItemNotes(application).size());
      assertNull(AppPreferences.getStoredNotification(application));
   }

   @Test
   public void cancelDismissesANotificationUnlessMandatory() throws Exception {
      StartTest.startApp(true);
      Application application = RuntimeEnvironment.getApplication();
      Intent intent = new Intent(application, NotificationActivity.class);
      // The fourth argument is true here, and cancel leaves this notification stored.
      NotificationDTO mandatory = new NotificationDTO(3, new Date(), null, true, "Povinná", "Mandatory", null, null);
      AppPreferences.setStoredNotification(application, mandatory);

      StartTest.show(NotificationActivity.class, intent).findViewById(R.id.button_cancel).performClick();

      assertEquals(mandatory.getKey(), AppPreferences.getStoredNotification(application).getKey());

      AppPreferences.setStoredNotification(application, new NotificationDTO(4, new Date(), null, false, "Volitelná", "Optional", null, null));
      NotificationActivity optional = StartTest.show(NotificationActivity.class, intent);
      optional.findViewById(R.id.button_cancel).performClick();

      assertNull(AppPreferences.getStoredNotification(application));
      // The notification's id is recorded as shown, and the screen finishes.
      assertTrue(AppPreferences.getShownNotifications(application).contains(optional.notificationId));
      assertTrue(optional.isFinishing());
   }

   /**
    * Opens the item note dialog from the menu, types the text and confirms it. It runs the
    * background send and returns the message of the dialog shown afterwards.
    */
   private static String sendNoteFromItemMenu(ItemQuestionActivity question, PausedExecutorService background, String text) {
      question.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sendItemNote));
      Dialog edit = ShadowDialog.getLatestDialog();
      ((EditText) edit.findViewById(R.id.text_edit)).setText(text);
      edit.findViewById(R.id.button_ok).performClick();
      background.runAll();
      idle();
      // By now the latest dialog is the result dialog, not the edit dialog.
      return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString();
   }

   @Test
   public void itemMenuNoteIsSentWhenTheServerAnswersAndKeptWhenNot() throws Exception {
      IntroductionActivity introduction = StartTest.show(IntroductionActivity.class, StartTest.startApp(false));
      // The automatic start leads to the item question screen, which is read from the started
      // activities.
      introduction.onAutomaticStart(null);
      ItemQuestionActivity question = StartTest.show(ItemQuestionActivity.class, StartTest.nextStartedActivity());
      idle();
      PausedExecutorService background = new PausedExecutorService();
      ShadowPausedAsyncTask.overrideExecutor(background);

      // While the server answers, the note is sent and reported as sent, and nothing stays stored.
      assertEquals(question.getString(R.string.menu_itemNoteSent), sendNoteFromItemMenu(question, background, "typo in answer"));

      assertEquals(1, server.notes.size());
      assertEquals("typo in answer", server.notes.get(0).note.message);
      assertNotNull(server.notes.get(0).note.itemUuid);
      assertTrue(AppPreferences.getStoredItemNotes(question).isEmpty());

      // With the server stopped, the note is saved locally and reported as saved, and the server's
      // list still holds only the first note.
      server.stop();
      assertEquals(question.getString(R.string.menu_itemNoteSaved), sendNoteFromItemMenu(question, background, "second note"));

      assertEquals(1, server.notes.size());
      assertEquals("second note", AppPreferences.getStoredItemNotes(question).iterator().next().getMessage());
   }

   @Test
   public void failingDefragmentationIsLoggedToTheServer() throws Exception {
      StartTest.startApp(true);
      new StartTest().stopApp();
      Application application = RuntimeEnvironment.getApplication();
      // A small stored size, with the backup directory replaced by a plain file below, makes the
      // defragmentation at startup fail while creating its backup.
      AppPreferences.setLastRepositoryDefragmentationSize(application, 1);
      File backups = RepositoryFiles.getBackupDirectory();
      for (File backup : backups.listFiles()) {
         assertTrue(backup.delete());
      }
      // Backups can no longer be written there, because a file now stands where the directory was.
      assertTrue(backups.delete() && backups.createNewFile());

      // Despite the failure, the start still reaches the main menu.
      assertEquals(MainMenuActivity.class.getName(), StartTest.startApp(true).getComponent().getClassName());

      // Exactly one log reaches the server, and its exception text carries the backup error.
      assertEquals(1, server.logs.size());
      assertTrue(server.logs.get(0).toString(), server.logs.get(0).getMessage().endsWith("Database defragmenting failed!"));
      assertTrue(server.logs.get(0).getException().contains("Backup creating failed!"));
   }
}
