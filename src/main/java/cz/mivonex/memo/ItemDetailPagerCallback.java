package cz.mivonex.memo;

import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

/**
 * Forwards detail pager updates to the activity for the given fragment.
 */
public class ItemDetailPagerCallback implements DetailPager.Callback {
	public final PracticeActivity practiceActivity;
	public final ItemDetailPagerFragment fragment;

	public ItemDetailPagerCallback(PracticeActivity practiceActivity, ItemDetailPagerFragment fragment) {
		this.practiceActivity = practiceActivity;
		this.fragment = fragment;
	}

	@Override
	public void onUpdate() {
		PracticeActivity.updateFromFragment(practiceActivity, fragment);
	}
}
