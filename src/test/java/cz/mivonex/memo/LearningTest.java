package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import cz.mivonex.memo.activity.lesson.LearnLessonListActivity;

import cz.mivonex.memo.activity.item.ItemAnswerActivity;
import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.activity.main.IntroductionActivity;
import cz.mivonex.memo.activity.main.MainMenuActivity;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.LearnData;

import cz.mivonex.memo.entity.element.Item;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Learning (issue 8) through the real screens on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class LearningTest {

   @After
   public void stopApp() {
      if (MemoApplication.getInstance() != null) {
         MemoApplication.getInstance().closeDataRepository();
      }
      ServiceLocator.closeContext();
   }

   /**
    * Gives the shipped database what its generator leaves out (reported): lesson statuses, and the phrasal-verb
    * folder UUID by which the sentence quiz picks its generator.
    */
   static void prepareShippedDatabase(DataRepository repository) {
      ServiceLocator.getBean(LessonDao.class).resetLessons(repository.getUserDatabase());
      for (Item item : repository.getAllItems()) {
         item.getParent().uuid = UUID.fromString(LearnModeFactory.ITEM_INDEX_UUID);
      }
   }

   /** Goes through the introduction with the given start of learning and comes back to the main menu. */
   static MainMenuActivity mainMenu(StartLearningMode startMode) throws Exception {
      IntroductionActivity introduction = StartTest.show(IntroductionActivity.class, StartTest.startApp(false));
      prepareShippedDatabase(introduction.getRepository());
      introduction.startLearningModeSpinner.setSelection(introduction.getStartLearningModeOptions().getPosition(startMode));
      introduction.onLearnLessons(null);
      MainMenuActivity menu = StartTest.show(MainMenuActivity.class, StartTest.startApp(false));
      shadowOf(Looper.getMainLooper()).idle();
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      return menu;
   }

   /** From the main menu's "new lessons to study", starts the first lesson offered; returns the question screen. */
   static ItemQuestionActivity startFirstLesson() throws Exception {
      MainMenuActivity menu = mainMenu(StartLearningMode.Disabled);
      menu.onLessonsToLearn(null);
      LearnLessonListActivity lessons = StartTest.show(LearnLessonListActivity.class, StartTest.nextStartedActivity());
      ListView list = lessons.findViewById(android.R.id.list);
      shadowOf(list).populateItems();
      list.setItemChecked(0, true);
      ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
      assertNotNull("no lesson selection", mode);
      MenuItem start = mode.getMenu().findItem(R.id.menu_startLesson);
      AbsListView.MultiChoiceModeListener callback = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
      callback.onActionItemClicked(mode, start);
      Intent question = StartTest.nextStartedActivity();
      assertEquals(ItemQuestionActivity.class.getName(), question.getComponent().getClassName());
      ItemQuestionActivity activity = StartTest.show(ItemQuestionActivity.class, question);
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   /** Opens the main menu and starts learning from its repeat button; returns the question screen. */
   static ItemQuestionActivity openQuestion() throws Exception {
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
   public void newLessonsToStudyStartsALessonAndAsksItsFirstQuestion() throws Exception {
      ItemQuestionActivity question = startFirstLesson();

      assertTrue(question.findViewById(R.id.text_question).isShown());
   }

   @Test
   public void repeatAsksAQuestionAndAGradeIsRecordedAndScheduled() throws Exception {
      AppPreferences.setNotificationRepeatThreshold(RuntimeEnvironment.getApplication(), 1);
      ItemQuestionActivity question = openQuestion();
      long itemId = question.getIntent().getLongExtra("SELECTED_ID", -1);

      question.findViewById(R.id.button_showAnswer).performClick();
      Intent answerIntent = StartTest.nextStartedActivity();
      assertEquals(ItemAnswerActivity.class.getName(), answerIntent.getComponent().getClassName());
      ItemAnswerActivity answer = StartTest.show(ItemAnswerActivity.class, answerIntent);
      shadowOf(Looper.getMainLooper()).idle();
      answer.findViewById(R.id.button_gradeB).performClick();

      DataRepository repository = answer.getRepository();
      LearnData data = repository.getLearnItem(repository.getItem(itemId)).getLearnData();
      assertEquals(Grade.B, data.getLastGrade());
      assertTrue(data.getNextRepetition().getTime() > System.currentTimeMillis());
      assertNotNull(AppPreferences.getScheduledNotificationRequest(answer));
      assertEquals(ItemQuestionActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
   }
}
