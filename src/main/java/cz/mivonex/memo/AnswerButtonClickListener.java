/*
 * Grades one learn item when its answer button is clicked. The button is made unclickable, then a
 * question is built whose form depends on the fragment's question direction. The activity's
 * repository grades it under the application's current mode, an analytics user property is set,
 * and the fragment navigates back.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.Button;

import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.fragment.item.ItemAnswerFragment;

/**
 * Answer button click processing.
 * <ol>
 * <li>Prevents clickability
 * <li>Saves knowledge value of given answer.
 * <li>Switches answer state
 * </ol>
 */
public class AnswerButtonClickListener implements View.OnClickListener
{
	public final ItemAnswerFragment fragment;
	public final Button button;
	public final long learnItemId;
	public final Grade grade;

	public AnswerButtonClickListener(ItemAnswerFragment owner, Button button, long learnItemId, Grade grade)
	{
		this.fragment = owner;
		this.button = button;
		this.learnItemId = learnItemId;
		this.grade = grade;
	}

	@Override
	public void onClick(View v)
	{
		// prevent clicking again
		button.setClickable(false);

		final BaseActivity activity = fragment.getAppActivity();
		// Forward questions use only the item id; otherwise the extra 0.5f and true arguments are
		// passed.
		final LearnQuestion question = fragment.isForwardQuestion()
				? new LearnQuestion(learnItemId)
				: new LearnQuestion(learnItemId, 0.5f, true);

		final ItemActivity mode = activity.getMemoApplication().getMode();
		activity.getRepository().gradeQuestion(mode, question, grade);

		activity.setFirebaseUserProperty(AnalyticsEventState.ANSWER_SHOWN, "true");
		fragment.navigateBack(activity);
	}
}
