/*
 * Shows the result screen of a sentence quiz: it gets the question and the user's spinner choices,
 * either from the bundle built by ItemQuizQuestionFragment or from saved preferences, and compares
 * them. When the item id changes, it reveals the answer views, prints the chosen words, marks the
 * result as correct or wrong, and shows the right sentence if the answer was wrong. It then hands
 * the next button and a toolbar-posted runnable to helper classes. writePreferences and
 * readPreferences store the question and the selections under the question fragment's keys, so
 * both screens share one saved format.
 */
package cz.mivonex.memo.fragment.item;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.apache.commons.lang.ArrayUtils;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.LessonScreenBase;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.QuizAnswerClickListener;
import cz.mivonex.memo.R;
import cz.mivonex.memo.SentenceQuizQuestion;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.ShowQuizAnswerRunnable;
import cz.mivonex.memo.Strings;

public class ItemQuizAnswerFragment extends LessonScreenBase {

	public SentenceQuizQuestion quizQuestion;
	public int[] spinnerSelections;

	public ItemQuizAnswerFragment() {
		super(R.layout.fragment_item_quiz_answer);
	}

	@Override
	public void onReceive(long itemId, Bundle argument) {
		// A null argument leaves both fields as they were, for example as readPreferences restored
		// them, and still calls the base class.
		if (argument != null) {
			quizQuestion = (SentenceQuizQuestion) argument.getSerializable(ItemQuizQuestionFragment.KEY_QUIZ_QUESTION);
			spinnerSelections = argument.getIntArray(ItemQuizQuestionFragment.KEY_SPINNER_SELECTIONS);
		}
		super.onReceive(itemId, argument);
	}

	@Override
	public void onItemIdChanged(long itemId) {
		// Until onReceive or readPreferences has supplied a question, nothing is drawn and the
		// answer views stay in their default visibility.
		if (quizQuestion == null) return;	//don't have the data

		View rootView = getView();
		rootView.findViewById(R.id.text_answer).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.group_quiz_answer).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.button_next).setVisibility(View.VISIBLE);
		showItem(rootView, itemId, false, true, true, AnalyticsEvent2.VIEW_QUIZ_ANSWER);

		// One comparison decides both the result text and colour and whether the correct-answer
		// group is shown.
		boolean correct = quizQuestion.matchesAnswer(spinnerSelections);
		TextView selectedAnswerView = (TextView) rootView.findViewById(R.id.text_answerSelected);
		// Each rendered choice is joined with single spaces and upper-cased, so the choices "the",
		// "cat" show as "THE CAT".
		selectedAnswerView.setText(Strings.join(quizQuestion.renderAnswers(spinnerSelections), " ").toUpperCase());
		TextView resultView = (TextView) rootView.findViewById(R.id.text_answerResult);
		if (correct) {
			resultView.setText(R.string.learn_answerResultOk);
			resultView.setTextColor(getAppActivity().getStyledValue(R.attr.text_correct));
		} else {
			resultView.setText(R.string.learn_answerResultBad);
			resultView.setTextColor(getAppActivity().getStyledValue(R.attr.text_wrong));
			((ViewGroup) rootView.findViewById(R.id.group_answerCorrect)).setVisibility(View.VISIBLE);
			// The correct sentence is built from the question's own entry texts in the same
			// joined, upper-cased form, so both lines can be compared word for word.
			String correctAnswer = Strings.join(quizQuestion.getEntryTexts(), " ");
			TextView correctAnswerView = (TextView) rootView.findViewById(R.id.text_answerCorrect);
			correctAnswerView.setText(correctAnswer.toUpperCase());
		}
		Button nextButton = (Button) rootView.findViewById(R.id.button_next);
		nextButton.setClickable(true);
		// When learning info reports a total count of zero, the button reads as finish instead of
		// keeping its layout text.
		if (getRepository().getLearningInfo(false).getTotalCount() == 0) {
			nextButton.setText(R.string.learn_finish);
		}
		animateButton(nextButton);

		BaseActivity activity = getAppActivity();
		nextButton.setOnClickListener(new QuizAnswerClickListener(this, nextButton, activity));

		View top = activity.getToolbar();
		// The runnable is posted to the toolbar's queue, so it runs after the current layout pass
		// rather than inside this method.
		top.post(new ShowQuizAnswerRunnable(this, activity));
	}

	@Override
	public void writePreferences(SharedPreferences.Editor edit) {
		if (quizQuestion != null) {
			// Nothing is written while no question is held, but readPreferences demands both keys
			// and throws IllegalStateException if either one is absent.
			edit.putString(ItemQuizQuestionFragment.KEY_QUIZ_QUESTION, Serializer2.serialize(quizQuestion));
			// The int[] is boxed to Integer[] for serializing; readPreferences unboxes it with
			// toPrimitive, turning any null element into 0.
			edit.putString(ItemQuizQuestionFragment.KEY_SPINNER_SELECTIONS, Serializer2.serialize(ArrayUtils.toObject(spinnerSelections)));
		}
		super.writePreferences(edit);
	}

	@Override
	public void readPreferences(SharedPreferences prefs, PreferenceMigration.ReturnMode returnMode) {
		String qqStr = prefs.getString(ItemQuizQuestionFragment.KEY_QUIZ_QUESTION, null);
		if (qqStr != null) {
			quizQuestion = (SentenceQuizQuestion) Serializer2.deserialize(qqStr);
		} else {
			throw new IllegalStateException("Not found key " + ItemQuizQuestionFragment.KEY_QUIZ_QUESTION);
		}

		String selStr = prefs.getString(ItemQuizQuestionFragment.KEY_SPINNER_SELECTIONS, null);
		if (selStr != null) {
			spinnerSelections = ArrayUtils.toPrimitive((Integer[]) Serializer2.deserialize(selStr), 0);
		} else {
			throw new IllegalStateException("Not found key " + ItemQuizQuestionFragment.KEY_SPINNER_SELECTIONS);
		}

		super.readPreferences(prefs, returnMode);
	}
}
