package cz.mivonex.memo;

import android.view.View;

import cz.mivonex.memo.fragment.item.ItemSearchFragment;

import java.util.Set;

/**
 * Shows the items found by a search in place of the progress bar.
 */
public class SearchResultRunnable implements Runnable {

	public final ItemSearchFragment fragment;
	public final Set<Long> itemIds;

	public SearchResultRunnable(ItemSearchFragment fragment, Set<Long> itemIds) {
		this.fragment = fragment;
		this.itemIds = itemIds;
	}

	@Override
	public void run() {
		// Changes views, so this must run on the main thread, for example posted from the search.
		ItemSearchFragment.getProgressBar(fragment).setVisibility(View.GONE);
		fragment.getListView().setVisibility(View.VISIBLE);
		ItemSearchFragment.showResults(fragment, itemIds);
	}
}
