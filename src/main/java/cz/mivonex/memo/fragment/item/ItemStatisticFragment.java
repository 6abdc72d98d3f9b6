/*
 * Shows statistics for one item: onReceive loads the item, puts its flat text in the title and
 * fills the list with the repository's report entries for it. The item id is saved to preferences
 * and, when it is positive, replayed through onReceive on restore.
 */
package cz.mivonex.memo.fragment.item;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.BaseListFragment;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;
import cz.mivonex.memo.ReportEntry;
import cz.mivonex.memo.StatisticAdapter2;
import cz.mivonex.memo.entity.element.Item;

import java.util.List;

public class ItemStatisticFragment extends BaseListFragment<StatisticAdapter2> implements ItemSource, PreferenceMigration {
	public static final String KEY_ITEM_ID = "ItemStatisticFragment_ITEM_ID";
	public long itemId;

	public ItemStatisticFragment() {
		super(R.layout.fragment_item_statistic, AbsListView.CHOICE_MODE_NONE);
	}

	/**
	 * There is nothing to set up here; the adapter is created in onReceive once the item is known.
	 */
	@Override
	public void onListViewReady(View view, ListView listView) {
	}

	@Override
	public void onReceive(long itemId, Bundle argument) {
		// The id is stored first, so writePreferences saves it even if the lookup below fails.
		this.itemId = itemId;
		Item item = getRepository().getItem(itemId);

		BaseActivity activity = getAppActivity();
		activity.setTitleText(item.getFlatText());

		List<ReportEntry> reportEntries = getRepository().getItemStatistics(item);

		StatisticAdapter2 adapter = new StatisticAdapter2(getActivity(), reportEntries);
		setListAdapter(adapter);
	}

	@Override
	public void writePreferences(SharedPreferences.Editor edit) {
		edit.putLong(KEY_ITEM_ID, itemId);
	}

	@Override
	public void readPreferences(SharedPreferences prefs, PreferenceMigration.ReturnMode returnMode) {
		// A missing key reads as 0, and only positive ids are restored, so with no saved item the
		// list stays empty.
		long itemId = prefs.getLong(KEY_ITEM_ID, 0);
		if (itemId > 0) {
			onReceive(itemId, null);
		}
	}
}
