/*
 * Dialog click handler that acts only on the positive button. It starts tutorial learning in the
 * repository, and only if that returns more than zero does it start the tutorial, log analytics
 * and open the next question.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;

/**
 * Starts the tutorial offered from the main menu when the user accepts it.
 */
public class TutorialClickListener implements DialogInterface.OnClickListener {

	public final BaseActivity activity;

	public TutorialClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		if (activity.getRepository().startTutorialLearning() > 0) {
			activity.getMemoApplication().startTutorial();
			activity.logFirebaseEvent(AnalyticsEvent2.TUTORIAL_BEGIN);
			activity.setFirebaseUserProperty(AnalyticsEventState.USER_EXPERIENCE, "tutorial_started");
			// The theme is applied only when a question was actually opened.
			if (LearnFlow.openNextItemQuestion(activity)) {
				activity.applyTheme();
			}
		}
	}
}
