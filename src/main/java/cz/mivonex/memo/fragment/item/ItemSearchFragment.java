/*
 * Lets the user search items by text and list the matches, opening the detail screen for them.
 * Each text change goes through SearchTextWatcher to runSearch, which hides the list, shows the
 * progress bar and replaces any running SearchThread with a new one under the fragment's lock. The
 * thread queries the repository, waits until at least SEARCH_DELAY_MS after the search began, and
 * unless it was aborted posts the ids to the main thread, where updateResults loads the items into
 * the adapter. The preference methods save the search text and the listed ids, and restore the
 * list from those ids without searching again.
 */
package cz.mivonex.memo.fragment.item;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.apache.commons.lang.ArrayUtils;
import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.BaseListFragment;
import cz.mivonex.memo.ItemDetailLauncher;
import cz.mivonex.memo.ItemListAdapter2;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;
import cz.mivonex.memo.SearchResultRunnable;
import cz.mivonex.memo.SearchTextWatcher;
import cz.mivonex.memo.Serializer2;
import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.entity.element.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemSearchFragment extends BaseListFragment<ItemListAdapter2> implements PreferenceMigration, ItemDetailLauncher {
	public static final HashSet<Long> EMPTY_LIST = new HashSet<Long>(0);
	public static final String KEY_SEARCH_TEXT = "ItemSearchFragment_TEXT";
	public static final String KEY_ITEMS_ID = "ItemSearchFragment_ITEMS_ID";
	/**
	 * Minimum time between the start of a search and the display of its results, so quick typing
	 * does not make the list flicker.
	 */
	public static final long SEARCH_DELAY_MS = 500;
	public static final int LIST_MODE = AbsListView.CHOICE_MODE_SINGLE;
	public EditText searchField;
	public ProgressBar progressBar;
	/**
	 * Volatile because it is written here on the UI thread and read through getSearchText from
	 * other classes.
	 */
	public volatile String searchText;
	/**
	 * The only search allowed to post results; it is replaced under synchronized (this) in
	 * runSearch.
	 */
	public SearchThread t;

	public ItemSearchFragment() {
		super(R.layout.fragment_item_search, LIST_MODE);
	}

	@Override
	public void onListViewReady(View view, ListView listView) {
		setListAdapter(new ItemListAdapter2(getAppActivity(), new ArrayList<Item>(0)));
		searchField = (EditText) view.findViewById(R.id.edit_searchText);
		searchField.addTextChangedListener(new SearchTextWatcher(this));
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
	}

	private void runSearch(String text) {
		// The start time is taken before the views change, so the deadline is measured from the
		// request itself.
		final long searchStartTime = System.currentTimeMillis();
		getListView().setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		synchronized (this) {
			if (t != null) {
				// Aborting only sets a flag: the old thread still finishes its query and wait, but
				// then skips posting, so a stale result never overwrites a newer one.
				t.abortSearch();
				t = null;
			}
			// results are shown no sooner than SEARCH_DELAY_MS after the search started
			t = new SearchThread(text, searchStartTime + SEARCH_DELAY_MS);
			t.start();
			searchText = text;
		}
	}

	private void updateResults(Set<Long> itemIds) {
		// Each id is loaded one by one from the repository, and the list follows the set's
		// iteration order.
		List<Item> items = new ArrayList<Item>(itemIds.size());
		for (Long id : itemIds) {
			items.add(getRepository().getItem(id));
		}
		ItemListAdapter2 adapter = getListAdapter();
		adapter.clear();
		adapter.addAll(items);
		adapter.notifyDataSetChanged();

		BaseActivity2 activity = getCallbacks();
		BaseFragment itemFragment = activity.getNextFragment(this);
		// With no matches, an ItemSource in the next pane is told that nothing is selected by
		// passing id -1 and a null bundle.
		if (items.isEmpty() && (itemFragment instanceof ItemSource)) {
			activity.notifySelected(itemFragment, -1L, null);
		}
	}

	/**
	 * Returns the shared empty set; EMPTY_LIST is a public mutable HashSet held by every caller.
	 */
	public static HashSet getEmptyList() {
		return EMPTY_LIST;
	}

	public static String getSearchText(ItemSearchFragment fragment) {
		return fragment.searchText;
	}

	public static ProgressBar getProgressBar(ItemSearchFragment fragment) {
		return fragment.progressBar;
	}

	public static void startSearch(ItemSearchFragment fragment, String text) {
		fragment.runSearch(text);
	}

	public static void showResults(ItemSearchFragment fragment, Set itemIds) {
		fragment.updateResults(itemIds);
	}

	@Override
	public void writePreferences(SharedPreferences.Editor edit) {
		edit.putString(KEY_SEARCH_TEXT, searchField.getText().toString());
		// The ids come from the adapter, so what is saved is the list on screen, even while a
		// newer search is still running.
		edit.putString(KEY_ITEMS_ID, Serializer2.serialize(getListAdapter().getItemIds()));
	}

	@Override
	public void readPreferences(SharedPreferences prefs, PreferenceMigration.ReturnMode returnMode) {
		searchText = prefs.getString(KEY_SEARCH_TEXT, "");
		searchField.setText(searchText);
		// The soft keyboard is hidden and focus moved to the list, so the restored screen opens on
		// the results rather than on the text field.
		getAppActivity().clearFocus();
		getAppActivity().hideSoftInput(searchField);
		getListView().requestFocus();
		final String items = prefs.getString(KEY_ITEMS_ID, "");
		final Long[] itemArray = ArrayUtils.toObject(Serializer2.deserializeLongArray(items));
		// The stored ids are applied directly through updateResults, without running a new search
		// for the restored text.
		final Set<Long> itemIds = new HashSet<Long>(Arrays.asList(itemArray));
		updateResults(itemIds);
	}

	@Override
	public Bundle createItemArgs(int itemIndex) {
		Bundle bundle = new Bundle();
		// The bundle carries the ids of every listed item under the detail pager's key, not only
		// the tapped one.
		bundle.putLongArray("ItemDetailPagerFragment_ITEM_IDS", getListAdapter().getItemIds());
		return bundle;
	}

	@Override
	public Class<? extends Activity> getTargetClass() {
		return ItemDetailActivity.class;
	}

	public class SearchThread extends Thread {
		public final long deadlineMillis;
		public final String text;
		public volatile boolean aborted;

		public SearchThread(String text, long deadlineMillis) {
			this.text = text;
			this.deadlineMillis = deadlineMillis;
		}

		private void abortSearch() {
			aborted = true;
		}

		@Override
		public void run() {
			// The repository query runs on this background thread, and its time counts toward the
			// delay.
			Set<Long> itemIds = getRepository().getSearchText(text);

			final long waitForMillis = deadlineMillis - System.currentTimeMillis();
			if (waitForMillis > 0) {
				try {
					Thread.sleep(waitForMillis);
				} catch (InterruptedException e) {
					// An interrupted sleep is rethrown unchecked, which ends the thread without
					// posting results.
					throw new RuntimeException(e);
				}
			}

			// The abort flag is checked only after the query and the wait, right before posting.
			if (aborted) return;
			final Activity activity = getActivity();
			// A detached fragment has no activity, so the results are dropped.
			if (activity == null) return;
			// The adapter must be changed on the main thread, so the results go through a Handler
			// on the activity's main looper.
			Handler handler = new Handler(activity.getMainLooper());
			handler.post(new SearchResultRunnable(ItemSearchFragment.this, itemIds));
		}
	}
}
