/*
 * Hands a view pager a fixed array of item detail fragments, page i being array element i, so the
 * page count is the array length.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cz.mivonex.memo.fragment.item.ItemDetailFragment;

/**
 * Pages of the item detail pager, one detail fragment per item.
 */
public class ItemPagerAdapter extends FragmentStatePagerAdapter {

    public final ItemDetailFragment[] fragments;

    public ItemPagerAdapter(FragmentManager manager, ItemDetailFragment[] fragments) {
        // With this behaviour only the page on screen is resumed; the other pages stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to length minus one would throw ArrayIndexOutOfBoundsException;
        // getCount keeps the pager inside that range.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
