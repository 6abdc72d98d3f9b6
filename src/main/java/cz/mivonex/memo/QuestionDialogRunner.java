/*
 * Shows the question screen's tutorial hints in a fixed order: the question text, then the quiz
 * button, then the show-answer button.
 */
package cz.mivonex.memo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cz.mivonex.memo.fragment.item.ItemQuestionFragment;

public class QuestionDialogRunner implements Runnable {

	public final ItemQuestionFragment fragment;
	public final Button quizButton;
	public final BaseActivity activity;

	public QuestionDialogRunner(ItemQuestionFragment itemQuestionFragment, Button quizButton,
			BaseActivity activity) {
		super();
		this.fragment = itemQuestionFragment;
		this.quizButton = quizButton;
		this.activity = activity;
	}

	@Override
	public void run() {
		TutorialHelper.TargetPair quizMessage = null;
		// The quiz hint is built only when the showQuiz boolean resource is true and the quiz
		// button exists and is visible.
		if (fragment.getResources().getBoolean(R.bool.showQuiz) && quizButton != null
				&& quizButton.getVisibility() == View.VISIBLE) {
			// Each hint pairs an analytics event with the id of the view it points at, looked up
			// in the activity.
			quizMessage = TutorialHelper.buildForActivity((Activity) activity, AnalyticsEvent.QUESTION_SHOW_QUIZ,
					R.id.button_showQuiz);
		}
		// The quiz hint may be null when the quiz button is not shown
		TutorialHelper.showTargets(activity,
				TutorialHelper.buildForActivity((Activity) activity, AnalyticsEvent.QUESTION, R.id.text_question),
				quizMessage,
				TutorialHelper.buildForActivity((Activity) activity, AnalyticsEvent.QUESTION_SHOW_ANSWER, R.id.button_showAnswer));
	}

}
