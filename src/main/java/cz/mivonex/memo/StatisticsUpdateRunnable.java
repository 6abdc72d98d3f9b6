/*
 * Refreshes the main menu from current learning statistics in one pass. It sets the label and
 * visibility of the study button and may make a button blink. It writes a summary of the nonzero
 * counts into the stats view. It then reports database age, burden, learned item count and
 * learning lesson count as analytics user properties.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.LessonStatus;

public class StatisticsUpdateRunnable implements Runnable {
	public final MainMenuBaseActivity activity;
	public final boolean showNewLessons;
	public final TextView statsView;

	public StatisticsUpdateRunnable(MainMenuBaseActivity activity, boolean showNewLessons, TextView statsView) {
		this.activity = activity;
		this.showNewLessons = showNewLessons;
		this.statsView = statsView;
	}
	
	@Override
	public void run() {
		LearnStats statistics = activity.getRepository().getLearningInfo(true);
		Button button = activity.findViewById(R.id.button_repeat);
		// New learning comes before planned repetitions, which come before final drill. The button
		// shows only the first kind with a nonzero count.
		if (statistics.getNewLearningCount() > 0) {
			button.setText(R.string.menu_memorize);
			button.setVisibility(View.VISIBLE);
		} else if (statistics.getPlannedRepetitionCount() > 0) {
			button.setText(R.string.menu_repeat);
			button.setVisibility(View.VISIBLE);
		} else if (statistics.getFinalDrillCount() > 0) {
			button.setText(R.string.menu_drill);
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
			// With nothing due, the study button is hidden. If the activity has no
			// lessons-to-study button, the lesson content button is relabelled for new or next
			// lessons, depending on showNewLessons.
			if(activity.findLessonsToStudyButton() == null) {
				Button learnLessonContentButton = activity.findViewById(R.id.button_lessonContent);

				if (showNewLessons) {
					learnLessonContentButton.setText(R.string.menu_newLessonsToStudy);
				} else {
					learnLessonContentButton.setText(R.string.menu_nextLessonsToStudy);
				}
			}
		}
		
		if (AppPreferences.isButtonAnimations(activity)){
			updateRepeatButton(statistics);
		}

		StringBuilder builder = new StringBuilder();
		appendStat(builder, statistics.getNewLearningCount(), R.string.learn_newLearning);
		appendStat(builder, statistics.getPlannedRepetitionCount(), R.string.learn_plannedRepetititions);
		appendStat(builder, statistics.getFinalDrillCount(), R.string.learn_drill);
		// When every count is zero the builder stays empty, and the stats view keeps its earlier
		// text.
		if (builder.length() > 0) {
			statsView.setText(builder.toString());
		}

		UserDatabase database = activity.getRepository().getUserDatabase();

		activity.setFirebaseUserProperty(AnalyticsEventState.DAYS, String.valueOf((int) database.getHistory().getAgeInDays()));

		Float burdenFactor = activity.getRepository().getUserDatabaseStatistics().getBurden();
		// Burden may be absent. When present it is truncated toward zero, so 2.7 is sent as 2.
		if (burdenFactor != null) {
			activity.setFirebaseUserProperty(AnalyticsEventState.BURDEN, String.valueOf((int) burdenFactor.floatValue()));
		}

		activity.setFirebaseUserProperty(AnalyticsEventState.LEARNED_ITEMS, String.valueOf(database.getLearnData().getCount()));

		activity.setFirebaseUserProperty(AnalyticsEventState.LEARNED_LESSONS, String.valueOf(activity.getRepository().getLessonCount(LessonStatus.Learning)));
	}
	
	/**
	 * Adds a "label: amount" entry only when the amount is positive, with ", " before each entry
	 * after the first. Counts 4, 0 and 2 give two entries.
	 */
	private void appendStat(StringBuilder builder, int amount, int stringId) {
		if (amount > 0) {
			if (builder.length() > 0) {
				builder.append(", ");
			}
			builder.append(activity.getResources().getString(stringId));
			builder.append(": ");
			builder.append(amount);
		}
	}

	private void updateRepeatButton(LearnStats statistics) {
		// Any due item makes the repeat button blink. Otherwise, only when the repository proposes
		// new learning, the lessons-to-study button blinks, or the lesson content button if that
		// one is absent.
		if (statistics.getTotalCount() > 0) {
			Button repeatButton = activity.findViewById(R.id.button_repeat);
			ButtonBlinkUtils.blinkButton(repeatButton);
		} else { //no due
			boolean isProposal = activity.getRepository().isNewLearningProposed();
			if (isProposal) { //nothing remaining to learn - try learn new lessons
				Button learnNewLessonsButton = activity.findLessonsToStudyButton();
				if (learnNewLessonsButton == null) {
					learnNewLessonsButton = activity.findViewById(R.id.button_lessonContent);
				}
				ButtonBlinkUtils.blinkButton(learnNewLessonsButton);
			}
		}
	}
}
