/*
 * Handles the introduction dialog's button. It starts the tutorial when there is tutorial
 * material; otherwise it offers the data update screen if that class exists, or moves on to the
 * next activity.
 */
package cz.mivonex.memo;

import android.content.DialogInterface;

import cz.mivonex.memo.activity.main.IntroductionActivity;

public class IntroductionClickListener implements DialogInterface.OnClickListener 
{
	public final IntroductionActivity activity;
	public final Class nextActivityClass;

	public IntroductionClickListener(IntroductionActivity activity, Class nextActivityClass) 
	{
		this.activity = activity;
		this.nextActivityClass = nextActivityClass;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// A positive count starts the tutorial; 0 or less goes to the update or navigation path.
		long countTs = activity.getRepository().startTutorialLearning();
		if (countTs > 0)
		{
			AppPreferences.setLastTutorialShowing(activity, System.currentTimeMillis());
			activity.getMemoApplication().startTutorial();
			activity.logFirebaseEvent(AnalyticsEvent2.TUTORIAL_BEGIN);
			activity.setFirebaseUserProperty(AnalyticsEventState.USER_EXPERIENCE,
				"tutorial_started");
			boolean hasQuestion = LearnFlow.openNextItemQuestion(activity);
			// The theme is applied only when a question was opened; the method returns here either
			// way.
			if (hasQuestion)
			{
				activity.applyTheme();
			}
			return;
		}
		Class<?> updateActivityClass = findUpdateActivityClass();
		if (updateActivityClass != null)
			Dialogs.showInfoDialog(activity, 
				R.string.int_update_data, 
				new LaunchOnClickListener(this, updateActivityClass));
		else
			activity.navigateAndFinish(nextActivityClass);
	}

	private Class<?> findUpdateActivityClass() 
	{
		// Any failure, such as the class not being present, yields null, so the caller navigates
		// to nextActivityClass instead.
		Class<?> result = null;
		try
		{
			result = Class.forName("cz.mivonex.memo.activity.update.UpdateDataActivity");
		}
		catch (Exception e)
		{
			// ignore
		}
		return result;
	}
}
