/*
 * Drives the app under Robolectric as a user would. startApp launches the start activity, waits
 * for the repository maintenance thread, runs the main looper, and returns the next activity
 * intent the app started. Tests then build that screen with show and call its handlers directly.
 * Routing is checked by the target class name of the following started intent. The app keeps
 * process-wide state (the application instance, the repository, the service locator's context and
 * preferences). stopApp closes these after each test, and some tests call it mid-test to simulate
 * a restart. exitScreenStopsTheAppAndEndsTheProcess swaps in a security manager so the exit
 * screen's System.exit records a status instead of stopping the JVM.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cz.mivonex.memo.activity.SimpleStartActivity;
import cz.mivonex.memo.activity.main.AdvertisementActivity;
import cz.mivonex.memo.activity.main.ExitActivity;
import cz.mivonex.memo.activity.main.IntroductionActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.activity.main.SettingsActivity;
import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.activity.item.ItemSearchActivity;
import cz.mivonex.memo.activity.lesson.ContentListActivity;
import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;
import cz.mivonex.memo.activity.practice.PracticeStartActivity;
import cz.mivonex.memo.activity.statistic.DatabaseStatisticActivity;
import cz.mivonex.memo.entity.database.settings.Level;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;
import cz.mivonex.memo.application.MemoApplication;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start and the top-level screens as the app runs them.
 */
@RunWith(ServerTest.HessianRunner.class)
public class StartTest {

   /** Answers the app's pending permission request as the system does after the user's choice. */
   static void answerPermissionRequest(Activity activity, int result) {
      // The latest permission request of this activity; the assertion fails when the app asked for
      // none.
      ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
      assertNotNull("the app asked for no permission", request);
      if (result == PackageManager.PERMISSION_GRANTED) {
         // Granting at the application level as well keeps later permission checks consistent with
         // the answer.
         shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
      }
      // Every requested permission gets the same answer.
      int[] results = new int[request.requestedPermissions.length];
      java.util.Arrays.fill(results, result);
      Intent answer = new Intent();
      // The extras carry the names and results under the keys the platform puts in a permission
      // result.
      answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions);
      answer.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
      // The hidden dispatch method is called through reflection, so the activity's own permission
      // callback runs as it does on a device.
      ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
            ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
            ReflectionHelpers.ClassParameter.from(Intent.class, answer));
   }

   /** The next activity the app started, other than the system's permission dialog. */
   static Intent nextStartedActivity() {
      // Intents without a component, such as the system's permission dialog, are skipped. The
      // result is null when no intent is left.
      Intent next;
      do {
         next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      } while (next != null && next.getComponent() == null);
      return next;
   }

   /**
    * Starts the app from its launcher with storage access allowed and returns the screen the start
    * routes to, after its maintenance thread has opened the repository.
    */
   static Intent startApp(boolean introductionDone) throws InterruptedException {
      Application application = RuntimeEnvironment.getApplication();
      // Both storage permissions are granted in advance, so the start proceeds without asking.
      shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (introductionDone) {
         // With the introduction marked done, the start routes past the introduction screen.
         AppPreferences.markIntroductionCompleted(application);
      }
      // setup runs the start activity through create, start and resume.
      Robolectric.buildActivity(SimpleStartActivity.class).setup();
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
         if (thread instanceof RepositoryMaintenanceThread) {
            // Each maintenance thread gets up to 60 seconds to finish opening the repository.
            thread.join(60000);
         }
      }
      // Runs work posted to the main thread, such as the routing that starts the next screen.
      shadowOf(Looper.getMainLooper()).idle();
      return nextStartedActivity();
   }

   /** Ends the app's process state, as the system does when it stops the process. */
   @After
   public void stopApp() {
      // The instance may already be gone, as after the exit screen, so it is checked before
      // closing.
      if (MemoApplication.getInstance() != null) {
         MemoApplication.getInstance().closeDataRepository();
      }
      ServiceLocator.closeContext();
   }

   static <T extends Activity> T show(Class<T> type, Intent intent) {
      // setup drives the full lifecycle up to resume before the activity is handed back.
      return Robolectric.buildActivity(type, intent).setup().get();
   }

   @Test
   public void firstStartOpensTheRepositoryAndShowsTheIntroduction() throws Exception {
      Intent next = startApp(false);

      assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
      // The start opened the repository even though it routes to the introduction.
      assertNotNull(MemoApplication.getInstance().getDataRepository());
   }

   @Test
   public void laterStartShowsTheMainMenu() throws Exception {
      IntroductionActivity introduction = show(IntroductionActivity.class, startApp(false));
      // Turning learning off keeps finishing the introduction from starting a learning session.
      introduction.startLearningModeSpinner.setSelection(
            introduction.getStartLearningModeOptions().getPosition(StartLearningMode.Disabled));
      introduction.onLearnLessons(null);
      // Drops the intents from the first start, so the second start's intent is the one read.
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      // The flag is false, yet the start routes to the menu, because finishing the introduction
      // recorded its completion.
      Intent next = startApp(false);

      assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
      MainMenuActivity menu = show(MainMenuActivity.class, next);
      assertEquals(menu.getString(R.string.app_nameUpper), menu.getTitle().toString());
      // The menu shows either some info text or no repeat button.
      assertTrue(((TextView) menu.findViewById(R.id.text_info)).getText().length() > 0
            || menu.findViewById(R.id.button_repeat).getVisibility() != View.VISIBLE);
   }

   @Test
   public void introductionSavesTheSettingsBeforeGoingOn() throws Exception {
      IntroductionActivity introduction = show(IntroductionActivity.class, startApp(false));
      introduction.levelSpinner.setSelection(introduction.getLevelOptions().getPosition(Level.Advanced));

      introduction.onLearnLessons(null);

      assertTrue(AppPreferences.isIntroductionCompleted(introduction));
      // The chosen level reaches the stored user database settings, not just the form.
      assertEquals(Level.Advanced, introduction.getRepository().getUserDatabase().getSettings().getLevel());
      assertNotNull(nextStartedActivity());
   }

   @Test
   public void mainMenuOpensItsScreensAndAsksBeforeExit() throws Exception {
      MainMenuActivity menu = show(MainMenuActivity.class, startApp(true));
      // Drops the intent from the start, so each handler below is checked by the intent it starts.
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

      menu.onSettings(null);
      assertEquals(SettingsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
      menu.onPractice(null);
      assertEquals(PracticeStartActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
      menu.onDatabaseStatistic(null);
      assertEquals(DatabaseStatisticActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
      menu.onLessonsToLearn(null);
      assertEquals(LearnLessonListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
      menu.onLessonContent(null);
      // The lesson content screen is only checked to start something.
      assertNotNull(nextStartedActivity());
      menu.onContentPreview(null);
      assertEquals(ContentListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
      // Search is reached through the options menu rather than a button handler.
      menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_searchText));
      assertEquals(ItemSearchActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

      menu.onBackPressed();
      // Going back opens a confirmation dialog instead of leaving at once.
      Dialog dialog = ShadowDialog.getLatestDialog();
      assertEquals(menu.getString(R.string.app_configrmExit),
            ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
      // Confirming leads to the exit screen.
      dialog.findViewById(R.id.button_ok).performClick();
      assertEquals(ExitActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void automaticStartOpensTheFirstQuestion() throws Exception {
      IntroductionActivity introduction = show(IntroductionActivity.class, startApp(false));

      introduction.onAutomaticStart(null);

      assertTrue(AppPreferences.isIntroductionCompleted(introduction));
      assertEquals(ItemQuestionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void tutorialLearnsTheItemsOfItsLevel() throws Exception {
      IntroductionActivity introduction = show(IntroductionActivity.class, startApp(false));

      introduction.onTutorial(null);
      // The tutorial asks for confirmation before it starts.
      ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
      // Work posted after the confirmation has to run before the question screen is started.
      shadowOf(Looper.getMainLooper()).idle();

      assertTrue(introduction.getMemoApplication().isTutorialRunning());
      assertEquals(ItemQuestionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void startDefragmentsARepositoryGrownThreeTimes() throws Exception {
      startApp(true);
      // Closing here releases the repository file, so the next start opens it again.
      stopApp();
      Application application = RuntimeEnvironment.getApplication();
      // A recorded size of 1 makes the repository look far grown since its last defragmentation.
      AppPreferences.setLastRepositoryDefragmentationSize(application, 1);

      assertEquals(MainMenuActivity.class.getName(), startApp(true).getComponent().getClassName());

      // The start defragmented the file and then recorded its new length.
      assertEquals(RepositoryFiles.getRepositoryFile().length(), AppPreferences.getLastRepositoryDefragmentationSize(application));
   }

   @Test
   public void startAfterAnUpdateMigratesTheUserData() throws Exception {
      IntroductionActivity introduction = show(IntroductionActivity.class, startApp(false));
      introduction.levelSpinner.setSelection(introduction.getLevelOptions().getPosition(Level.Advanced));
      introduction.onLearnLessons(null);
      ItemManager items = ServiceLocator.getBean(ItemManager.class);
      // Creating and committing an item that the app does not ship shows afterwards whether the
      // user data was rebuilt.
      items.createItem(introduction.getRepository().getUserDatabase().getDatabase(), "not shipped");
      Db4oContainers.getRepository().commit();
      // Every item but the one just added.
      int shippedItems = items.getItems().size() - 1;
      stopApp();
      Application application = RuntimeEnvironment.getApplication();
      // A package update time a minute after the repository's last change makes the next start
      // treat the app as updated.
      shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).lastUpdateTime =
            RepositoryFiles.getRepositoryFile().lastModified() + 60000;

      startApp(true);

      // After migration the extra item is gone, no "original.dat" is left in storage, and the
      // chosen level is kept.
      assertFalse(new File(RepositoryFiles.getStorageDirectory(), "original.dat").exists());
      assertEquals(shippedItems, ServiceLocator.getBean(ItemManager.class).getItems().size());
      assertEquals(Level.Advanced, MemoApplication.getInstance().getDataRepository().getUserDatabase().getSettings().getLevel());
   }

   @Test
   public void settingsAreSavedOnOk() throws Exception {
      startApp(true);
      DataRepository repository = MemoApplication.getInstance().getDataRepository();
      UserDatabaseSettings stored = repository.getUserDatabase().getSettings();
      // The stored settings are copied with new-item learning on and an image path, two values the
      // settings form does not show.
      repository.editUserDatabaseSettings(new UserDatabaseSettings(stored.getLevel(), stored.getDifficulty(),
            stored.getReverseAnswerPercentage(), stored.getStartLearningMode(), stored.getProposedBurden(), true, "cover.png"));
      SettingsActivity settings = show(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
      settings.keepAwakeCheck.setChecked(true);
      // The notification threshold is typed as text and read back as the number 12.
      settings.repeatNotificationThresholdField.setText("12");
      settings.levelSpinner.setSelection(settings.getLevelOptions().getPosition(Level.Intermediate));

      // onOk saves the keep-awake flag and threshold to preferences and the level to the
      // repository, then finishes the screen.
      settings.onOk(null);

      assertTrue(AppPreferences.isKeepAwake(settings));
      assertEquals(12, AppPreferences.getNotificationRepeatThreshold(settings));
      UserDatabaseSettings saved = settings.getRepository().getUserDatabase().getSettings();
      assertEquals(Level.Intermediate, saved.getLevel());
      // what the form does not show stays as it was
      assertTrue(saved.isStartNewItemLearning());
      assertEquals("cover.png", saved.getImagePath());
      assertTrue(settings.isFinishing());

      settings.onTttSettings(null);
      // The text-to-speech button opens the system's speech settings by action, not by component.
      assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
   }

   @Test
   public void advertisementOpensTheStoreAndSkipsToTheMenu() throws Exception {
      startApp(true);
      AdvertisementActivity advertisement = show(AdvertisementActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class));

      advertisement.onGetFullVersion(null);
      Intent store = shadowOf(advertisement).getNextStartedActivity();
      // The full-version button opens the store address from the app's string resources.
      assertEquals(advertisement.getString(R.string.full_app_market_url), store.getDataString());

      advertisement.onSkip(null);
      // The menu is started from work posted to the main thread, so the looper has to run first.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(MainMenuActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
      assertTrue(advertisement.isFinishing());
   }

   @Test
   public void refusedStoragePermissionGoesToExitScreen() {
      Activity start = Robolectric.buildActivity(SimpleStartActivity.class).setup().get();
      ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
      // With no permissions granted in advance, the start asks for storage access, read access
      // first.
      assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

      answerPermissionRequest(start, PackageManager.PERMISSION_DENIED);
      shadowOf(Looper.getMainLooper()).idle();

      Intent next = nextStartedActivity();
      assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
      // After the refusal the start screen finishes and the exit screen follows.
      assertTrue(start.isFinishing());
   }

   @Test
   public void exitScreenStopsTheAppAndEndsTheProcess() throws Exception {
      // Taken before the exit screen clears the instance, so the repository can still be checked
      // through it afterwards.
      MemoApplication application = MemoApplication.getInstance();
      ExitRecorder recorder = new ExitRecorder();
      SecurityManager previous = System.getSecurityManager();
      System.setSecurityManager(recorder);
      try {
         // Setting up the exit screen alone stops the app: the instance and its repository are
         // cleared at once.
         Robolectric.buildActivity(ExitActivity.class).setup();
         assertNull(MemoApplication.getInstance());
         assertNull(application.getDataRepository());
         for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ExitDelayThread) {
               // Each exit delay thread gets up to 5 seconds to reach System.exit.
               thread.join(5000);
            }
         }
      } finally {
         // Restored in finally, so a failed assertion cannot leave the recorder installed for
         // later tests.
         System.setSecurityManager(previous);
      }
      // The process would have ended with status 0.
      assertEquals(Integer.valueOf(0), recorder.status);
   }

   /** Turns System.exit into a recorded status, so the test process goes on. */
   static class ExitRecorder extends SecurityManager {
      /**
       * Written by the exit delay thread and read by the test thread, hence volatile.
       */
      volatile Integer status;

      /**
       * Empty checks permit everything else, so only exit is intercepted.
       */
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkPermission(Permission perm, Object context) {
      }

      @Override
      public void checkExit(int status) {
         // The status is recorded before throwing, and the exception stops System.exit from ending
         // the JVM.
         this.status = status;
         throw new SecurityException("exit " + status);
      }
   }
}
