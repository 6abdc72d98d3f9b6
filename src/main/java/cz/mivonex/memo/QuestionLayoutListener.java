/*
 * One-shot global-layout listener for a quiz question fragment. On the first layout pass it
 * unregisters itself and applies the GUI settings and maximum width to the quiz text view. It then
 * fills the view with the question and the current spinner selections, and disables the answer
 * button while any selection is missing.
 */
package cz.mivonex.memo;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.fragment.item.ItemQuizQuestionFragment;

public class QuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final ItemQuizQuestionFragment fragment;

	public final UserDatabaseGuiSettings settings;

	public final float maxWidth;

	public final View container;

	public final Button button;

	public QuestionLayoutListener(ItemQuizQuestionFragment fragment, UserDatabaseGuiSettings settings,
			float maxWidth, View container, Button button) {
		this.fragment = fragment;
		this.settings = settings;
		this.maxWidth = maxWidth;
		this.container = container;
		this.button = button;
	}

	@Override
	public void onGlobalLayout() {
		// Removal comes first so that layout changes caused by the calls below do not run this
		// listener again.
		ItemQuizQuestionFragment.getQuizTextView(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
		ItemQuizQuestionFragment.getQuizTextView(fragment).applySettings(settings, maxWidth, container);
		ItemQuizQuestionFragment.getQuizTextView(fragment).setQuiz(ItemQuizQuestionFragment.getQuizQuestion(fragment),
				ItemQuizQuestionFragment.getSpinnerSelections(fragment));
		// This listener only disables the button; it never enables it again.
		if (!ItemQuizQuestionFragment.getQuizTextView(fragment).hasAllSelections()) {
			button.setEnabled(false);
			button.setTextColor(fragment.resolveColor(R.color.button_disabled_text));
		}
	}

}
