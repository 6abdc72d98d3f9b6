/*
 * Drives learning through the real screens under Robolectric, against the database the application
 * ships with. Each test starts the application through StartTest and stops it afterwards. Screens
 * do not open other screens here: each one records the intent it started, and the test reads that
 * intent with StartTest.nextStartedActivity and shows it itself. The main looper is idled so
 * posted work runs. The static helpers chain these steps together: introduction, then main menu,
 * then lesson list or repeat, then question, then answer and a grade. The tests share them and
 * check stored learn data, toasts, notifications and spoken text.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cz.mivonex.memo.activity.item.ItemAnswerActivity;
import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;
import cz.mivonex.memo.activity.main.IntroductionActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.component.ItemTemplateTextView;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.LearnData;
import cz.mivonex.memo.entity.element.LearnItem;
import cz.mivonex.memo.entity.element.LearnStatus;
import cz.mivonex.memo.notification.NotificationEventReceiver;

import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Learning through the real screens on the shipped database, with the speech of the learning screens.
 */
@RunWith(ServerTest.HessianRunner.class)
public class LearningTest {

   /**
    * Runs after every test, so each test begins with the application stopped.
    */
   @After
   public void stopApp() {
      new StartTest().stopApp();
   }

   /** Goes through the introduction with the given start of learning and comes back to the main menu. */
   static MainMenuActivity mainMenu(StartLearningMode startMode) throws Exception {
      IntroductionActivity introduction = StartTest.show(IntroductionActivity.class, StartTest.startApp(false));
      // Selects the spinner row that holds the mode, so that confirming the introduction stores
      // that mode.
      introduction.startLearningModeSpinner.setSelection(introduction.getStartLearningModeOptions().getPosition(startMode));
      introduction.onLearnLessons(null);
      // The application is started a second time after the introduction. It then opens the main
      // menu, not the introduction.
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, StartTest.startApp(false));
      shadowOf(Looper.getMainLooper()).idle();
      // Clears intents started so far, so nextStartedActivity returns only those that the caller's
      // actions start.
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      return menu;
   }

   /** From the main menu's "new lessons to study", starts the first lesson offered; returns the question screen. */
   static ItemQuestionActivity startFirstLesson() throws Exception {
      // Disabled keeps any lesson from starting on its own, so the list still offers lessons to
      // pick.
      MainMenuActivity menu = mainMenu(StartLearningMode.Disabled);
      menu.onLessonsToLearn(null);
      LearnLessonListActivity lessons = StartTest.show(LearnLessonListActivity.class, StartTest.nextStartedActivity());
      ListView list = lessons.findViewById(android.R.id.list);
      // Creates the rows before one is checked; a check on an empty list would start no selection.
      shadowOf(list).populateItems();
      list.setItemChecked(0, true);
      // Private ListView field read by reflection. Checking a row in modal multiple choice mode
      // starts this action mode, so a null here means no selection began.
      ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
      assertNotNull("no lesson selection", mode);
      MenuItem start = mode.getMenu().findItem(R.id.menu_startLesson);
      AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
      // The menu callback is called directly, just as a tap on the action would call it.
      callback.onActionItemClicked(mode, start);
      Intent question = StartTest.nextStartedActivity();
      assertEquals(ItemQuestionActivity.class.getName(), question.getComponent().getClassName());
      ItemQuestionActivity activity = StartTest.show(ItemQuestionActivity.class, question);
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   /** Opens the main menu and starts learning from its repeat button; returns the question screen. */
   static ItemQuestionActivity openQuestion() throws Exception {
      // With lessons started automatically, the repeat button has an item to ask. A missing intent
      // fails with the message below.
      MainMenuActivity menu = mainMenu(StartLearningMode.AutomaticLessonStart);
      menu.onRepeat(null);
      Intent question = StartTest.nextStartedActivity();
      assertNotNull("no question opened", question);
      assertEquals(ItemQuestionActivity.class.getName(), question.getComponent().getClassName());
      ItemQuestionActivity activity = StartTest.show(ItemQuestionActivity.class, question);
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   @Test
   public void repeatAsksAQuestionAndAGradeIsRecordedAndScheduled() throws Exception {
      ItemQuestionActivity question = openQuestion();
      // The asked item's id; -1 if the extra is missing.
      long itemId = question.getIntent().getLongExtra("SELECTED_ID", -1);
      DataRepository repository = question.getRepository();
      assertEquals(String.valueOf(repository.getLearningInfo(false).getNewLearningCount()),
            ((TextView) question.findViewById(R.id.text_infoNewLearning)).getText().toString());

      // Grading B records the grade and schedules the item, and then opens the next question.
      ItemAnswerActivity answer = grade(question, R.id.button_gradeB);

      // The answer's font colours read on the area behind it.
      TextView answerText = ((ItemTemplateTextView) answer.findViewById(R.id.text_answer)).textView;
      View behind = answerText;
      // Walks up from the text to the first ancestor with a plain colour background. The cast to
      // View assumes such an ancestor exists below the root.
      while (!(behind.getBackground() instanceof ColorDrawable)) {
         behind = (View) behind.getParent();
      }
      ForegroundColorSpan[] colours = ((Spanned) answerText.getText()).getSpans(0, answerText.length(), ForegroundColorSpan.class);
      assertTrue(colours.length > 0);
      for (ForegroundColorSpan colour : colours) {
         // Each coloured span must differ from that background colour, or its text would not show
         // against it.
         assertNotEquals(((ColorDrawable) behind.getBackground()).getColor(), colour.getForegroundColor());
      }
      // Settings applied again to a tall view keep one spacer above the text.
      ItemTemplateTextView answerView = (ItemTemplateTextView) answer.findViewById(R.id.text_answer);
      // A tall layout, 400 by 2000, so that the text sits with space above it.
      answerView.layout(0, 0, 400, 2000);
      answerView.applySettings(answerView.guiSettings, 1f, answerView);
      // Applied twice: two children means the second call did not add another spacer.
      answerView.applySettings(answerView.guiSettings, 1f, answerView);
      assertEquals(2, answerView.getChildCount());

      LearnData data = repository.getLearnItem(repository.getItem(itemId)).getLearnData();
      assertEquals(Grade.B, data.getLastGrade());
      // After grade B, the next repetition lies in the future.
      assertTrue(data.getNextRepetition().getTime() > System.currentTimeMillis());
      assertEquals(ItemQuestionActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
   }

   /** Shows the answer of the question and grades it; returns the answer screen. */
   static ItemAnswerActivity grade(ItemQuestionActivity question, int gradeButton) {
      // Showing the answer starts the answer screen; this helper shows that screen itself.
      question.findViewById(R.id.button_showAnswer).performClick();
      Intent answerIntent = StartTest.nextStartedActivity();
      assertEquals(ItemAnswerActivity.class.getName(), answerIntent.getComponent().getClassName());
      ItemAnswerActivity answer = StartTest.show(ItemAnswerActivity.class, answerIntent);
      shadowOf(Looper.getMainLooper()).idle();
      // The grade tap starts the next screen. The caller reads that intent through
      // nextStartedActivity.
      answer.findViewById(gradeButton).performClick();
      return answer;
   }

   @Test
   public void learningALessonThroughEndsWithTheFinishedMessage() throws Exception {
      ItemQuestionActivity question = startFirstLesson();
      Intent next;
      // Counts the questions asked. Grade A is given each time until a screen other than the
      // question opens; on the shipped lesson that happens after 4 questions.
      int asked = 0;
      while (true) {
         asked++;
         grade(question, R.id.button_gradeA);
         next = StartTest.nextStartedActivity();
         if (!ItemQuestionActivity.class.getName().equals(next.getComponent().getClassName())) {
            break;
         }
         question = StartTest.show(ItemQuestionActivity.class, next);
         shadowOf(Looper.getMainLooper()).idle();
      }

      assertEquals(4, asked);
      assertEquals(question.getString(R.string.learn_learnFinished), ShadowToast.getTextOfLatestToast());
      assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
   }

   @Test
   public void aFailedItemComesBackInTheFinalDrill() throws Exception {
      ItemQuestionActivity question = startFirstLesson();
      long failed = question.getIntent().getLongExtra("SELECTED_ID", -1);
      int gradeButton = R.id.button_gradeF;
      // The first item gets F and every later one gets A. The loop ends when the mode turns to
      // final drill, or after 10 rounds at most.
      for (int i = 0; i < 10 && MemoApplication.getInstance().getMode() != ItemActivity.FinalDrill; i++) {
         grade(question, gradeButton);
         gradeButton = R.id.button_gradeA;
         question = StartTest.show(ItemQuestionActivity.class, StartTest.nextStartedActivity());
         shadowOf(Looper.getMainLooper()).idle();
      }

      assertEquals(ItemActivity.FinalDrill, MemoApplication.getInstance().getMode());
      assertEquals(failed, question.getIntent().getLongExtra("SELECTED_ID", -1));
      // The final drill counter shows 1: only the failed item remains to drill.
      assertEquals("1", ((TextView) question.findViewById(R.id.text_infoFinalDrill)).getText().toString());
   }

   @Test
   public void itemMenuSuspendsTheItemAndLearningGoesOn() throws Exception {
      ItemQuestionActivity question = startFirstLesson();
      long itemId = question.getIntent().getLongExtra("SELECTED_ID", -1);
      DataRepository repository = question.getRepository();

      assertTrue(shadowOf(question).clickMenuItem(R.id.menu_suspendItem));

      assertEquals(LearnStatus.Suspended, LearnItem.getStatusOf(repository.getLearnItem(repository.getItem(itemId))));
      assertEquals(question.getString(R.string.done_suspend), ShadowToast.getTextOfLatestToast());
      Intent next = StartTest.nextStartedActivity();
      assertEquals(ItemQuestionActivity.class.getName(), next.getComponent().getClassName());
      // After a suspend, the next question asks a different item.
      assertTrue(next.getLongExtra("SELECTED_ID", -1) != itemId);
   }

   @Test
   public void reminderShowsTheCountAndItsTapStartsRepetition() throws Exception {
      Application application = RuntimeEnvironment.getApplication();
      // A threshold of 1 means a single due item is enough for the reminder.
      AppPreferences.setNotificationRepeatThreshold(application, 1);
      grade(openQuestion(), R.id.button_gradeB);
      AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
      // Grading schedules an alarm. Its intent is delivered to the receiver directly instead of
      // waiting for the alarm to fire.
      PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;

      new NotificationEventReceiver().onReceive(application, shadowOf(alarm).getSavedIntent());

      NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = shadowOf(notifications).getAllNotifications().get(0);
      // The text is the plural form for a count of 1.
      assertEquals(application.getResources().getQuantityString(R.plurals.not_repeat_text, 1, 1),
            shadowOf(notification).getContentText().toString());
      Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
      shadowOf(application).clearNextStartedActivities();
      // The notification's tap intent opens the main menu, which goes straight on to a question.
      StartTest.show(MainMenuActivity.class, tap);
      assertEquals(ItemQuestionActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
   }

   /** The first tappable part of an item text. */
   static ItemClickableSpan findWord(View view) {
      if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
         Spanned text = (Spanned) ((TextView) view).getText();
         ItemClickableSpan[] spans = text.getSpans(0, text.length(), ItemClickableSpan.class);
         if (spans.length > 0) {
            return spans[0];
         }
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ItemClickableSpan span = findWord(((ViewGroup) view).getChildAt(i));
            if (span != null) {
               return span;
            }
         }
      }
      return null;
   }

   @Test
   public void answerIsSpokenWhenShownOnPlayAnswerAndOnAWordTap() throws Exception {
      AppPreferences.setPronunciation(RuntimeEnvironment.getApplication(), "en_GB");
      AppPreferences.setAutoPronunciation(RuntimeEnvironment.getApplication(), true);
      // The UK locale must be available for the en_GB pronunciation set above.
      ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
      ItemQuestionActivity question = startFirstLesson();
      TextToSpeech tts = SpeechEngine.getTextToSpeech(question.getTtsEngine());
      // The engine counts as ready only once the test reports a successful init to its listener.
      shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
      String answerText = question.getRepository().getItemTextData(question.getRepository()
            .getItem(question.getIntent().getLongExtra("SELECTED_ID", -1))).getMainQuestion().getAnswers().get(0);

      question.findViewById(R.id.button_showAnswer).performClick();
      ItemAnswerActivity answer = StartTest.show(ItemAnswerActivity.class, StartTest.nextStartedActivity());
      shadowOf(Looper.getMainLooper()).idle();
      // With automatic pronunciation on, the answer is spoken as soon as it is shown.
      assertEquals(answerText, shadowOf(tts).getSpokenTextList().get(0));

      // The count taken before the menu tap is the index of the next spoken text.
      int spoken = shadowOf(tts).getSpokenTextList().size();
      assertTrue(shadowOf(answer).clickMenuItem(R.id.menu_playAnswer));
      assertEquals(answerText, shadowOf(tts).getSpokenTextList().get(spoken));

      ItemClickableSpan word = findWord(answer.findViewById(R.id.text_answer));
      word.onClick(word.view);
      // A tapped word speaks only its own text.
      assertEquals(word.position.getText(), shadowOf(tts).getLastSpokenText());
   }
}
