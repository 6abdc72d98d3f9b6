/*
 * Spinner listener for one gap of an ItemQuizTextView: it writes the chosen entry's index into
 * that view's selection array at its own slot, then forwards the event to the view's outer
 * listener, if one is set.
 */
package cz.mivonex.memo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cz.mivonex.memo.component.ItemQuizTextView;

import java.util.List;

/**
 * Keeps the word chosen in one gap of the quiz sentence and passes the choice on. While the
 * placeholder is shown first, position 0 means no choice.
 */
public class QuizSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final ItemQuizTextView view;
	public final int index;
	public final List<String> entries;
	public final Spinner spinner;

	public QuizSpinnerListener(ItemQuizTextView view, int index, List<String> entries, Spinner spinner) {
		this.view = view;
		this.index = index;
		this.entries = entries;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
		boolean placeholder = !entries.isEmpty() && SpinnerPlaceholderAdapter.PLACEHOLDER.equals(entries.get(0));
		// With the placeholder first, positions shift by one: position 0 stores null and position
		// 3 stores 2; without it, or with an empty list, the position is stored as is.
		ItemQuizTextView.selectionsOf(view)[index] = placeholder ? (position > 0 ? Integer.valueOf(position - 1) : null) : Integer.valueOf(position);
		AdapterView.OnItemSelectedListener listener = ItemQuizTextView.listenerOf(view);
		if (listener != null) {
			listener.onItemSelected(parent, selected, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		AdapterView.OnItemSelectedListener listener = ItemQuizTextView.listenerOf(view);
		if (listener != null) {
			listener.onNothingSelected(parent);
		}
	}
}
