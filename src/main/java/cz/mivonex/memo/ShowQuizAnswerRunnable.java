/*
 * Runnable that shows the tutorial for the QUIZ_ANSWER event in the stored activity, anchored on
 * the R.id.text_answer view; the activity is cast to Activity when run.
 */
package cz.mivonex.memo;

import android.app.Activity;

import cz.mivonex.memo.fragment.item.ItemQuizAnswerFragment;

public class ShowQuizAnswerRunnable implements Runnable {
	public final ItemQuizAnswerFragment fragment;
	public final BaseActivity activity;

	public ShowQuizAnswerRunnable(ItemQuizAnswerFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void run() {
		TutorialHelper.showInActivity((Activity) activity, AnalyticsEvent.QUIZ_ANSWER, R.id.text_answer);
	}
}
