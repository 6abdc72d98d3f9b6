/*
 * Shows the full detail of one item, with no learning actions. The item is shown during setupView
 * if an ID is already set, and again on each ID change while a view exists. When returning after a
 * reorientation, it goes back through the activity instead of reading preferences.
 */
package cz.mivonex.memo.fragment.item;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cz.mivonex.memo.AbstractItemFragment;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.ItemDetailPracticeActivity;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;

/**
 * Item detail fragment.
 */
public class ItemDetailFragment extends AbstractItemFragment {

	/**
	 * Creates an instance.
	 */
	public ItemDetailFragment() {
		super(R.layout.fragment_item_detail);
	}

	/**
	 * Shows details for given item.
	 * @param view fragment view
	 * @param value item ID
	 */
	private void showItemDetail(View view, long value) {
		// An ID of 0 is treated as no item, so nothing is shown or logged for it.
		if (value != 0)
			showItem(view, value, true, true, false, AnalyticsEvent2.VIEW_ITEM);
	}

	@Override
	public void setupView(View view, Bundle savedInstanceState) {
		super.setupView(view, savedInstanceState);
		final Long itemId = getItemId();
		if (itemId != null)
			showItemDetail(view, itemId);

		BaseActivity activity = getAppActivity();
		if (activity instanceof ItemDetailPracticeActivity) {
			// Only inside the practice activity is this fragment instance kept across
			// configuration changes.
			setRetainInstance(true);
		}
	}

	@Override
	public void onItemIdChanged(long itemId) {
		View view = getView();
		if (view != null) {
			showItemDetail(view, itemId);
		}
	}

	@Override
	public void readPreferences(SharedPreferences sharedPreferences, PreferenceMigration.ReturnMode returnMode) {
		// After a reorientation the screen is left through the activity's back handling, and the
		// base preference reading is skipped.
		if (returnMode == PreferenceMigration.ReturnMode.Reoriented) {
			getAppActivity().onBackPressed();
		} else {
			super.readPreferences(sharedPreferences, returnMode);
		}
	}

	@Override
	public boolean isLearnable() {
		return false;
	}
}
