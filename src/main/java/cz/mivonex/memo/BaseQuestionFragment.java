/*
 * Shared logic for question fragments that can hide the answer until asked. On each item change
 * the show-answer button is either hidden with playback progress reported, during a review
 * session, or animated otherwise. Either way it then gets a click listener for the new item, an
 * info-view refresh is posted and subclasses receive onAnswerTimeout. The answer-visibility flag
 * is written to and read from shared preferences before the superclass handles its own keys.
 */
package cz.mivonex.memo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

public abstract class BaseQuestionFragment extends AbstractItemFragment implements ItemDetailLauncher {

	public static final String VISIBILITY_KEY = "AbstractItemQuestionFragment_VISIBILITY";

	public boolean answerVisible = true;

	public BaseQuestionFragment(int resId)
	{
		super(resId);
	}

	@Override
	public boolean isLearnable() {
		return isReversed() && !isInReviewSession();
	}

	public boolean isAnswerVisible() {
		return this.answerVisible;
	}

	public Bundle buildArguments() {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("AbstractItemFragment_REVERSE_QUESTION", this.isReversed());
		return bundle;
	}

	public boolean isInReviewSession() {
		// True only when the answer is hidden, the host is a BaseActivity2 and it reports a
		// fragment after this one.
		return !answerVisible && this.getActivity() instanceof BaseActivity2 && ((BaseActivity2)this.getActivity()).getNextFragment(this) != null;
	}

	@Override
	public void onItemIdChanged(long newItemId) {
		// The button is optional in layouts, but the fragment view itself must already exist.
		final Button showAnswerButton = this.getView().findViewById(R.id.button_showAnswer);
		if(showAnswerButton != null) {
			if (this.isInReviewSession())
			{
				showAnswerButton.setVisibility(View.INVISIBLE);
				showAnswerButton.setClickable(false);
				getCallbacks().onPlayProgress(this, newItemId, null);
			} else {
				this.animateButton(showAnswerButton);
			}
			showAnswerButton.setOnClickListener(new ShowQuizClickListener(this, showAnswerButton, newItemId));
		}
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new InfoViewUpdater(this));
		this.onAnswerTimeout(newItemId);
	}

	public abstract void onAnswerTimeout(long itemId);

	@Override
	public void writePreferences(SharedPreferences.Editor editor) {
		editor.putBoolean(VISIBILITY_KEY, this.answerVisible);
		super.writePreferences(editor);
	}

	@Override
	public void readPreferences(SharedPreferences sharedPreferences, PreferenceMigration.ReturnMode mode) {
		this.answerVisible = sharedPreferences.getBoolean(VISIBILITY_KEY, true);
		super.readPreferences(sharedPreferences, mode);
	}

}
