/*
 * Shows a sentence quiz with spinners, grades the user's choices and passes them on to the answer
 * screen. When the answer timeout is reached, it shows the item, loads the quiz question from the
 * repository unless one was restored, and wires the layout and spinner listeners to the
 * show-answer button. buildArguments grades the selection as B or F, records the grade in the
 * repository and puts the question and the selected indices into the bundle that
 * ItemQuizAnswerFragment reads under the same keys. The preference methods save and restore the
 * question and the selections, and a missing key stops restoring with IllegalStateException.
 */
package cz.mivonex.memo.fragment.item;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.apache.commons.lang.ArrayUtils;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseQuestionFragment;
import cz.mivonex.memo.ItemActivity;
import cz.mivonex.memo.LearnQuestion;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.QuestionLayoutListener;
import cz.mivonex.memo.QuizQuestionRunnable;
import cz.mivonex.memo.R;
import cz.mivonex.memo.SentenceQuizQuestion;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.SpinnerSelectionListener;
import cz.mivonex.memo.activity.item.ItemQuizAnswerActivity;
import cz.mivonex.memo.component.ItemQuizTextView;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.element.Grade;

public class ItemQuizQuestionFragment extends BaseQuestionFragment {

	/**
	 * Both keys are also read by ItemQuizAnswerFragment, both from its bundle and from
	 * preferences, so renaming one breaks the hand-off between the two screens.
	 */
	public static final String KEY_QUIZ_QUESTION = "ItemQuizFragment_QUIZ_QUESTION";
	public static final String KEY_SPINNER_SELECTIONS = "ItemQuizFragment_SPINNER_SELECTIONS";
	public SentenceQuizQuestion quizQuestion;
	/**
	 * Only readPreferences fills this field; the live selection is read from quizTextView instead.
	 */
	public Integer[] spinnerSelections;
	public ItemQuizTextView quizTextView;

	public ItemQuizQuestionFragment() {
		super(R.layout.fragment_item_quiz_question);
	}

	/**
	 * These static getters give outside classes, such as the listeners built below, access to the
	 * public fields.
	 */
	public static ItemQuizTextView getQuizTextView(ItemQuizQuestionFragment fragment) {
		return fragment.quizTextView;
	}

	public static SentenceQuizQuestion getQuizQuestion(ItemQuizQuestionFragment fragment) {
		return fragment.quizQuestion;
	}

	public static Integer[] getSpinnerSelections(ItemQuizQuestionFragment fragment) {
		return fragment.spinnerSelections;
	}

	@Override
	public void onAnswerTimeout(long itemId) {
		showItem(getView(), itemId, true, false, true, AnalyticsEvent2.VIEW_QUIZ_QUESTION);
		// A question restored by readPreferences is kept; otherwise it is loaded for this item,
		// and if the repository has none the screen is left through onBackPressed.
		if (quizQuestion == null) {
			quizQuestion = getRepository().getSentenceQuizQuestion(itemId, false);
			if (quizQuestion == null) {
				getActivity().onBackPressed();
				return;
			}
		}

		final UserDatabaseGuiSettings settings = getRepository().getGuiSettings();
		final float fontZoom = AppPreferences.getFontZoom(getActivity());

		quizTextView = (ItemQuizTextView) getView().findViewById(R.id.text_quiz_question);
		final View contentView = (View) quizTextView.getParent();
		final Button showAnswerButton = (Button) getView().findViewById(R.id.button_showAnswer);
		animateButton(showAnswerButton);

		// The layout listener gets the GUI settings and the font zoom read once here, plus the
		// content view and button it may adjust after layout.
		quizTextView.getViewTreeObserver().addOnGlobalLayoutListener(new QuestionLayoutListener(this, settings, fontZoom, contentView, showAnswerButton));
		quizTextView.setOnItemSelectedListener(new SpinnerSelectionListener(this, showAnswerButton));

		BaseActivity activity = getAppActivity();
		View top = activity.getToolbar();
		top.post(new QuizQuestionRunnable(activity));
	}

	@Override
	public Bundle buildArguments() {
		// The view's current spinner indices are unboxed to int[]; the same array is used for
		// grading and is passed on in the bundle.
		int[] userAnswerSelection = ArrayUtils.toPrimitive(quizTextView.getSpinnerSelections());
		// Only two grades are given: B when the selection matches and F otherwise.
		Grade grade = quizTextView.getQuizQuestion().matchesAnswer(userAnswerSelection) ? Grade.B : Grade.F;

		getAppActivity().stopTts();
		// Spinners are disabled once the answer has been graded, so the stored selection can no
		// longer change on this screen.
		quizTextView.disableSpinners();

		Long itemId = getItemId();
		if (itemId == null) throw new IllegalStateException("Item id is unknown");
		LearnQuestion result = new LearnQuestion(itemId);
		ItemActivity mode = getAppActivity().getMemoApplication().getMode();
		// The grade is recorded for the current application mode before the bundle is built, so
		// leaving the answer screen does not undo it.
		getRepository().gradeQuestion(mode, result, grade);

		Bundle b = super.buildArguments();
		// The question is taken from the text view, not from the field, so it is the one that was
		// actually shown.
		b.putSerializable(KEY_QUIZ_QUESTION, quizTextView.getQuizQuestion());
		b.putIntArray(KEY_SPINNER_SELECTIONS, userAnswerSelection);
		return b;
	}

	@Override
	public Class<? extends Activity> getTargetClass() {
		return ItemQuizAnswerActivity.class;
	}

	@Override
	public void writePreferences(SharedPreferences.Editor edit) {
		edit.putString(KEY_QUIZ_QUESTION, Serializer2.serialize(quizQuestion));
		// The selection comes from quizTextView, so this needs onAnswerTimeout to have run first;
		// until then the field is null.
		edit.putString(KEY_SPINNER_SELECTIONS, Serializer2.serialize(quizTextView.getSpinnerSelections()));
		super.writePreferences(edit);
	}

	@Override
	public void readPreferences(SharedPreferences prefs, PreferenceMigration.ReturnMode returnMode) {
		String qqStr = prefs.getString(KEY_QUIZ_QUESTION, null);
		if (qqStr != null) {
			quizQuestion = (SentenceQuizQuestion) Serializer2.deserialize(qqStr);
		} else {
			throw new IllegalStateException("Not found key " + KEY_QUIZ_QUESTION);
		}

		String sel = prefs.getString(KEY_SPINNER_SELECTIONS, null);
		if (sel != null) {
			spinnerSelections = (Integer[]) Serializer2.deserialize(sel);
		} else {
			throw new IllegalStateException("Not found key " + KEY_SPINNER_SELECTIONS);
		}

		super.readPreferences(prefs, returnMode);
	}
}
