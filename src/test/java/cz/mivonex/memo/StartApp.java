/*
 * A walkthrough that prints screens, with no assertions on app behaviour. start launches the
 * launcher activity and settles. It reports the screen, taps the introduction's choice if one is
 * found, and then launches the app again. settle pumps the main looper and grants each new
 * permission request. It builds every started activity in order, and waits until a run of quiet
 * rounds passes with no app thread alive. State shared across steps includes the controllers in
 * launch order, the current activity, the last permission request answered, and a screen counter
 * used for file names.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cz.mivonex.memoserver.MemoServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android would: the Application named by the manifest, then the activity of its
 * MAIN/LAUNCHER intent filter; the activities it starts are started in turn, and a permission
 * request is answered "Allow", as a user would. After each start it prints the screen that shows
 * (activity, title, visible texts, toast, dialog) and saves a PNG of it in target/screens.
 *
 * <p>Run: {@code mvn -Dtest=StartApp test}. It shows a first start, the user's choice on the
 * introduction ("Start learning", or "Choose lessons" where that is not offered), and the next
 * start of the app. The replacement server runs on loopback for the main menu's background sync.
 */
@RunWith(ServerTest.HessianRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

   /**
    * settle ends after 20 quiet rounds of 50 ms, which is at least one second of quiet, or after
    * 60 seconds in all.
    */
   private static final long SETTLE_TIMEOUT_MS = 60_000;
   private static final int QUIET_ROUNDS = 20;
   private static final long ROUND_MS = 50;

   /**
    * Controllers are added in launch order and never removed. The last one belongs to the current
    * activity, because a failed launch adds none.
    */
   private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
   private Activity current;
   private int screenCount;
   /**
    * Permission requests are compared by identity, so the same request isn't answered again in
    * every round.
    */
   private ShadowActivity.PermissionsRequest answered;

   @Test
   public void start() throws Exception {
      Application application = RuntimeEnvironment.getApplication();
      System.out.println("Application: " + application.getClass().getName());
      // Classes looked up through the thread's context class loader then resolve from the test
      // class path.
      Thread.currentThread().setContextClassLoader(StartApp.class.getClassLoader());
      MemoServer server = new MemoServer().start();
      System.setProperty("server.url", server.getUrl());
      System.out.println("Replacement server: " + server.getUrl());

      Intent launcher = resolveLauncher(application);
      System.out.println("Launcher: " + launcher.getComponent().getClassName());

      launch(launcher);
      settle();
      report("First start");

      TextView choice = introductionChoice(application);
      // With no activity, or with neither button found, the choice is null and the tap step is
      // skipped.
      if (choice != null) {
         String label = choice.getText().toString();
         System.out.println("User taps: " + label);
         choice.performClick();
         settle();
         report("After \"" + label + "\"");
      }

      // Launches again in the same application: the shown activity is paused and stopped, and a
      // new launcher activity is built.
      launch(resolveLauncher(application));
      settle();
      report("Next start");
   }

   /**
    * On the introduction: "Start learning" where it shows, otherwise "Choose lessons".
    */
   private TextView introductionChoice(Application application) {
      if (current == null) {
         return null;
      }
      // getIdentifier returns 0 for a missing resource, so the lookups by name work even when this
      // id or string doesn't exist.
      int automaticStart = application.getResources().getIdentifier("button_automaticStart", "id", application.getPackageName());
      View button = automaticStart != 0 ? current.findViewById(automaticStart) : null;
      // The button counts only when it is shown; otherwise the lessons button is searched for.
      if (button != null && button.isShown()) {
         return (TextView) button;
      }
      int learnLessons = application.getResources().getIdentifier("int_learnLessons", "string", application.getPackageName());
      // Searches the whole window for a shown Button whose text equals that string.
      return learnLessons != 0 ? findButton(current.getWindow().getDecorView(), application.getString(learnLessons)) : null;
   }

   private static TextView findButton(View view, String text) {
      // The search goes depth-first, and the first matching button wins.
      if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
         return (TextView) view;
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++) {
            TextView found = findButton(group.getChildAt(i), text);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   private static Intent resolveLauncher(Application application) {
      Intent main = new Intent(Intent.ACTION_MAIN);
      main.addCategory(Intent.CATEGORY_LAUNCHER);
      main.setPackage(application.getPackageName());
      List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(main, 0);
      // Fails with this message when no activity answers MAIN/LAUNCHER in the app's package.
      assertNotNull("no launcher activity in the manifest", found.isEmpty() ? null : found);
      Intent launch = new Intent(main);
      // The package is cleared and an explicit class is set, so the intent carries the component
      // that launch reads.
      launch.setPackage(null);
      launch.setClassName(application.getPackageName(), found.get(0).activityInfo.name);
      launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      return launch;
   }

   @SuppressWarnings("unchecked")
   private void launch(Intent intent) {
      String className = intent.getComponent().getClassName();
      System.out.println("Starting " + className);
      if (current != null) {
         ActivityController<? extends Activity> previous = controllers.get(controllers.size() - 1);
         // An activity that is already finishing is left without pause and stop.
         if (!current.isFinishing()) {
            previous.pause().stop();
         }
      }
      try {
         // Any failure here, from loading the class to setup, is printed. The current activity
         // stays as it was.
         Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
         ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
         controllers.add(controller);
         current = controller.get();
      } catch (Throwable e) {
         System.out.println("  " + className + " could not be shown: " + e);
      }
   }

   /**
    * Runs the main looper and follows started activities until nothing happens for a second and
    * no thread of the app is running.
    */
   private void settle() throws InterruptedException {
      long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
      int quiet = 0;
      while (quiet < QUIET_ROUNDS && System.currentTimeMillis() < deadline) {
         shadowOf(Looper.getMainLooper()).idle();
         // Answering a request resets the quiet count and starts a new round before started
         // activities are read.
         if (current != null && answerPermissionRequest(current)) {
            quiet = 0;
            continue;
         }
         Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
         // Intents with a component are the app's own activities and get launched. Others are
         // printed, except the permission request intent, which is answered above.
         if (next != null && next.getComponent() != null) {
            launch(next);
            quiet = 0;
            continue;
         }
         if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            System.out.println("  Intent to another app: " + next);
         }
         Thread.sleep(ROUND_MS);
         // While an app thread lives, the count starts again from 0. The loop therefore ends only
         // after 20 rounds in a row with none running, or at the deadline.
         quiet = appThreadRunning() ? 0 : quiet + 1;
      }
      // Runs what was posted during the last round.
      shadowOf(Looper.getMainLooper()).idle();
   }

   private boolean answerPermissionRequest(Activity activity) {
      ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
      if (request == null || request == answered) {
         return false;
      }
      answered = request;
      System.out.println("  The app asks for " + String.join(", ", request.requestedPermissions) + ": the user allows");
      // Grants every requested permission, as a user who taps "Allow".
      StartTest.answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
      return true;
   }

   private static boolean appThreadRunning() {
      for (Thread thread : Thread.getAllStackTraces().keySet()) {
         // Only threads whose own class lies in the app's package count. A plain java.lang.Thread
         // or a pool thread doesn't.
         if (thread.isAlive() && thread.getClass().getName().startsWith("cz.mivonex.memo.")) {
            return true;
         }
      }
      return false;
   }

   private void report(String step) throws IOException {
      System.out.println();
      System.out.println("== " + step);
      if (current == null) {
         System.out.println("No activity shows");
         return;
      }
      System.out.println("Activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
      System.out.println("Title: " + current.getTitle());
      View decor = current.getWindow().getDecorView();
      List<String> texts = new ArrayList<>();
      collectTexts(decor, texts);
      for (String text : texts) {
         System.out.println("  " + text);
      }
      CharSequence toast = ShadowToast.getTextOfLatestToast();
      if (toast != null) {
         System.out.println("Toast: " + toast);
      }
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
         List<String> dialogTexts = new ArrayList<>();
         collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
         System.out.println("Dialog: " + String.join(" | ", dialogTexts));
      }
      // The counter prefixes files with 01, 02 and so on, so they sort in the order they were
      // reported.
      File file = new File("target/screens", String.format("%02d-%s.png", ++screenCount, current.getClass().getSimpleName()));
      saveScreen(decor, file);
      System.out.println("Screen saved: " + file.getPath());
   }

   private static void collectTexts(View view, List<String> texts) {
      if (!view.isShown()) {
         return;
      }
      if (view instanceof TextView) {
         CharSequence text = ((TextView) view).getText();
         if (text != null && text.length() > 0) {
            String kind = view instanceof EditText ? "[field] " : view instanceof Button ? "[button] " : "";
            texts.add(kind + text);
         }
      }
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         for (int i = 0; i < group.getChildCount(); i++) {
            collectTexts(group.getChildAt(i), texts);
         }
      }
   }

   private static void saveScreen(View decor, File file) throws IOException {
      file.getParentFile().mkdirs();
      // Each side is at least 1 pixel, because Bitmap.createBitmap rejects a zero width or height,
      // as with a window not yet laid out.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Filled with white first, so the window's transparent parts come out white in the PNG.
      canvas.drawColor(Color.WHITE);
      decor.draw(canvas);
      try (OutputStream out = new FileOutputStream(file)) {
         // PNG is lossless, so the quality value of 100 has no effect.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
   }
}
