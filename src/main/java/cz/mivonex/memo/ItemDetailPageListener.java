/*
 * On each page change of the item detail pager, reads the fragment's current item id and loads
 * that item from the activity's repository. It reports the item to the activity, then refreshes
 * the activity from the fragment.
 */
package cz.mivonex.memo;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

public class ItemDetailPageListener extends ViewPager.SimpleOnPageChangeListener {

	public final ItemDetailPracticeActivity activity;

	public final ItemDetailPagerFragment fragment;

	public ItemDetailPageListener(ItemDetailPracticeActivity activity, ItemDetailPagerFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(final int tabNo) {
		final Long itemId = fragment.getItemId();
		// A missing id throws instead of skipping the page.
		if (itemId == null) {
			throw new IllegalStateException("Item id is unknown");
		}
		Item item = activity.getRepository().getItem(itemId);
		activity.onItemLoaded(item);
		ItemDetailPracticeActivity.updateFromFragment(activity, fragment);
	}

}
