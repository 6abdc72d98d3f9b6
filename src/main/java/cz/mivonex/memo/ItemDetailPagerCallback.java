/*
 * Speech engine callback bound to one practice activity and one pager fragment; each update
 * notification is passed to ItemDetailPracticeActivity.updateFromFragment with exactly that pair.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

public class ItemDetailPagerCallback implements SpeechEngine.Callback {
	public final ItemDetailPracticeActivity practiceActivity;
	public final ItemDetailPagerFragment fragment;

	public ItemDetailPagerCallback(ItemDetailPracticeActivity practiceActivity, ItemDetailPagerFragment fragment) {
		this.practiceActivity = practiceActivity;
		this.fragment = fragment;
	}

	@Override
	public void onUpdate() {
		ItemDetailPracticeActivity.updateFromFragment(practiceActivity, fragment);
	}
}
