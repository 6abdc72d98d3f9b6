/*
 * Drives the sentence quiz that appears during learning, using Robolectric and the shipped
 * database. The stored quiz preference decides what happens when LearningTest.startFirstLesson
 * opens the question screen. With Always, the screen finishes and starts the quiz. With Prompt, it
 * shows a button. With Never, no quiz is shown. openQuiz and answer step through the quiz and
 * answer screens, and lastGrade reads the grade stored for the screen's item. The tests check that
 * right choices grade B and wrong ones grade F, and that an item whose example is a dialogue gets
 * no quiz.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cz.mivonex.memo.activity.item.ItemQuestionActivity;
import cz.mivonex.memo.activity.item.ItemQuizAnswerActivity;
import cz.mivonex.memo.activity.item.ItemQuizQuestionActivity;
import cz.mivonex.memo.component.ItemQuizTextView;
import cz.mivonex.memo.entity.database.settings.StartLearningMode;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.Item;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The sentence quiz inside learning, through the real screens on the shipped database.
 */
@RunWith(ServerTest.HessianRunner.class)
public class QuizScreenTest {

   @After
   public void stopApp() {
      new StartTest().stopApp();
   }

   /** Starts a lesson with the quiz shown always and opens the quiz of its first (forward) question. */
   private static ItemQuizQuestionActivity openQuiz() throws Exception {
      AppPreferences.setQuizShowing(RuntimeEnvironment.getApplication(), PromptMode.Always);
      ItemQuestionActivity question = LearningTest.startFirstLesson();
      // With Always, the question screen finishes itself and the quiz is the next activity
      // started.
      assertTrue(question.isFinishing());
      Intent quiz = StartTest.nextStartedActivity();
      assertEquals(ItemQuizQuestionActivity.class.getName(), quiz.getComponent().getClassName());
      ItemQuizQuestionActivity activity = StartTest.show(ItemQuizQuestionActivity.class, quiz);
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   /** Chooses the given alternative in each gap and shows the answer; returns the answer screen. */
   private static ItemQuizAnswerActivity answer(ItemQuizQuestionActivity quiz, int[] choices) {
      ItemQuizTextView text = quiz.findViewById(R.id.text_quiz_question);
      for (int i = 0; i < choices.length; i++) {
         // Spinner positions are one above the answer index, so answer 0 is selected at position
         // 1.
         text.spinners.get(i).setSelection(choices[i] + 1);
      }
      shadowOf(Looper.getMainLooper()).idle();
      quiz.findViewById(R.id.button_showAnswer).performClick();
      Intent answer = StartTest.nextStartedActivity();
      assertEquals(ItemQuizAnswerActivity.class.getName(), answer.getComponent().getClassName());
      ItemQuizAnswerActivity activity = StartTest.show(ItemQuizAnswerActivity.class, answer);
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   private static Grade lastGrade(BaseActivity activity) {
      DataRepository repository = activity.getRepository();
      // The item comes from the SELECTED_ID extra, and -1 is read when it is missing.
      long itemId = activity.getIntent().getLongExtra("SELECTED_ID", -1);
      return repository.getLearnItem(repository.getItem(itemId)).getLearnData().getLastGrade();
   }

   private static String text(BaseActivity activity, int id) {
      return ((TextView) activity.findViewById(id)).getText().toString();
   }

   @Test
   public void rightChoicesGradeBAndLearningGoesOn() throws Exception {
      ItemQuizQuestionActivity quiz = openQuiz();
      SentenceQuizQuestion question = ((ItemQuizTextView) quiz.findViewById(R.id.text_quiz_question)).getQuizQuestion();

      // getEntryIndices gives the correct choice for each gap, so this answers every gap
      // correctly.
      ItemQuizAnswerActivity answer = answer(quiz, question.getEntryIndices());

      // All correct choices store grade B for the item and show the OK result.
      assertEquals(Grade.B, lastGrade(quiz));
      assertEquals(answer.getString(R.string.learn_answerResultOk), text(answer, R.id.text_answerResult));
      answer.findViewById(R.id.button_next).performClick();
      // Next goes on to the next learning question.
      assertEquals(ItemQuestionActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void wrongChoiceGradesFAndShowsTheCorrectAnswer() throws Exception {
      ItemQuizQuestionActivity quiz = openQuiz();
      SentenceQuizQuestion question = ((ItemQuizTextView) quiz.findViewById(R.id.text_quiz_question)).getQuizQuestion();
      int[] choices = question.getEntryIndices();
      // Moves the first gap one choice further on, wrapping around; for example, with three
      // choices a correct 2 becomes 0.
      choices[0] = (choices[0] + 1) % question.getEntries().get(0).getAnswers().size();

      ItemQuizAnswerActivity answer = answer(quiz, choices);

      assertEquals(Grade.F, lastGrade(quiz));
      assertEquals(answer.getString(R.string.learn_answerResultBad), text(answer, R.id.text_answerResult));
      assertEquals(View.VISIBLE, answer.findViewById(R.id.group_answerCorrect).getVisibility());
      // The correct-answer text shows the first gap's right answer in upper case.
      assertTrue(text(answer, R.id.text_answerCorrect).contains(question.getEntryTexts()[0].toUpperCase()));
   }

   @Test
   public void promptOffersTheQuizOnAButton() throws Exception {
      AppPreferences.setQuizShowing(RuntimeEnvironment.getApplication(), PromptMode.Prompt);
      ItemQuestionActivity question = LearningTest.startFirstLesson();
      // With Prompt, no quiz starts on its own, but the show-quiz button is visible.
      assertNull(StartTest.nextStartedActivity());
      View button = question.findViewById(R.id.button_showQuiz);
      assertEquals(View.VISIBLE, button.getVisibility());

      button.performClick();

      assertEquals(ItemQuizQuestionActivity.class.getName(), StartTest.nextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void neverShowsNoQuiz() throws Exception {
      AppPreferences.setQuizShowing(RuntimeEnvironment.getApplication(), PromptMode.Never);
      ItemQuestionActivity question = LearningTest.startFirstLesson();

      assertNull(StartTest.nextStartedActivity());
      assertTrue(question.findViewById(R.id.button_showQuiz).getVisibility() != View.VISIBLE);
   }

   @Test
   public void itemWithoutAUsableExampleGetsNoQuiz() throws Exception {
      AppPreferences.setQuizShowing(RuntimeEnvironment.getApplication(), PromptMode.Always);
      // Learning is not started from the main menu here; only the repository is needed.
      DataRepository repository = LearningTest.mainMenu(StartLearningMode.Disabled).getRepository();
      Item dialogue = null;
      for (Item item : repository.getAllItems()) {
         // The item whose example starts with "- " is the dialogue, and the loop keeps the last
         // match.
         if (item.getData().getExamples().startsWith("- ")) {
            dialogue = item;
         }
      }
      // The question screen is opened directly for that item.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemQuestionActivity.class)
            .putExtras(ActivityArguments.Start.toBundle(dialogue.getId()));

      ItemQuestionActivity question = StartTest.show(ItemQuestionActivity.class, intent);
      shadowOf(Looper.getMainLooper()).idle();

      // Even with Always set, a dialogue example gives no quiz and no visible quiz button.
      assertNull(StartTest.nextStartedActivity());
      assertTrue(question.findViewById(R.id.button_showQuiz).getVisibility() != View.VISIBLE);
   }
}
