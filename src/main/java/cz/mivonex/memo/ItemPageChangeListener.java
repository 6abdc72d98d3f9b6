/*
 * Keeps the item detail activity's current item in step with the page shown in the pager fragment.
 */
package cz.mivonex.memo;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.activity.item.ItemDetailActivity;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

/**
 * Listener for page changes in the ViewPager of ItemDetailPagerFragment.
 * Passes the item of the fragment to the activity.
 */
public class ItemPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ItemDetailActivity activity;
    public final ItemDetailPagerFragment fragment;

    public ItemPageChangeListener(ItemDetailActivity activity, ItemDetailPagerFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The position argument is not used; the id is read from the fragment instead, and a null
        // id throws before any repository lookup. The item is then loaded from the activity's
        // repository and set on the activity.
        Long itemId = fragment.getItemId();
        if(itemId == null) {
            throw new IllegalStateException("Item id is unknown");
        }
        Item item = activity.getRepository().getItem(itemId);
        activity.setItem(item);
    }
}
