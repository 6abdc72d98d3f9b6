/*
 * Keeps the show-answer button enabled only while the fragment's quiz text view reports a
 * selection for every gap, and checks again on each spinner selection.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cz.mivonex.memo.fragment.item.ItemQuizQuestionFragment;

/**
 * Lets the answer of the quiz be shown once every gap has a selected word.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	public final ItemQuizQuestionFragment fragment;
	public final Button showAnswerButton;

	public SpinnerSelectionListener(ItemQuizQuestionFragment fragment, Button showAnswerButton) {
		this.fragment = fragment;
		this.showAnswerButton = showAnswerButton;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Checks the whole quiz view rather than this one spinner, because the other gaps decide
		// too.
		showAnswerButton.setEnabled(ItemQuizQuestionFragment.getQuizTextView(fragment).hasAllSelections());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Losing a selection always disables the button, without asking the quiz view.
		showAnswerButton.setEnabled(false);
	}
}
