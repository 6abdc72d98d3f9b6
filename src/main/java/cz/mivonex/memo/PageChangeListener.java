package cz.mivonex.memo;

import androidx.viewpager.widget.ViewPager;

import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

/**
 * Keeps the selection of the item detail pager and tells the listener set by the activity.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ItemDetailPagerFragment fragment;

    public PageChangeListener(ItemDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // selected is set before updateTitle, which reads it; the optional outer listener is told
        // last.
        fragment.selected = position;
        fragment.updateTitle();
        if (fragment.pageChangeListener != null) {
            fragment.pageChangeListener.onPageSelected(position);
        }
    }
}
