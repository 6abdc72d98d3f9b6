/*
 * Reacts to the search field only after each edit is complete. It trims the text and does nothing
 * when that matches the fragment's current search text. Otherwise an empty text shows the
 * fragment's empty list, and any other text starts a new search in the fragment.
 */
package cz.mivonex.memo;

import android.text.Editable;
import android.text.TextWatcher;

import cz.mivonex.memo.fragment.item.ItemSearchFragment;

/**
 * Searches items as the search text changes. An empty text finds nothing.
 */
public class SearchTextWatcher implements TextWatcher {

	public final ItemSearchFragment fragment;

	public SearchTextWatcher(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming before the comparison means that adding or removing only leading or trailing
		// spaces counts as no change, so no new search starts.
		String text = s.toString().trim();
		if (text.equals(ItemSearchFragment.getSearchText(fragment))) {
			return;
		}
		if (text.isEmpty()) {
			ItemSearchFragment.showResults(fragment, ItemSearchFragment.getEmptyList());
		} else {
			ItemSearchFragment.startSearch(fragment, text);
		}
	}
}
