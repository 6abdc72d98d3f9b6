package cz.mivonex.memo.activity.item;

import android.os.Bundle;
import android.view.MenuItem;

import cz.mivonex.memo.ActivityArguments;
import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.ItemDetailQuestionRunnable;
import cz.mivonex.memo.ItemMenuActivity;
import cz.mivonex.memo.ItemPageChangeListener;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.fragment.item.ItemDetailPagerFragment;

/**
 * Details of items in a pager, one page per item.
 */
public class ItemDetailActivity extends ItemMenuActivity {

    public ItemDetailActivity() {
        super(R.layout.activity_item_detail);
    }

    @Override
    public void onPostCreate() {
        ItemDetailPagerFragment fragment = findFragment(ItemDetailPagerFragment.class);
        fragment.setOnPageChangeListener(new ItemPageChangeListener(this, fragment));
        // Posted to the toolbar so that it runs after onPostCreate returns, not during it.
        getToolbar().post(new ItemDetailQuestionRunnable(this));
    }

    @Override
    public void onPause() {
        // onRelease runs before the base class pauses the activity.
        onRelease();
        super.onPause();
    }

    /**
     * Called when the screen stops being shown.
     */
    public void onRelease() {
    }

    public BaseFragment getPager() {
        return findFragment(ItemDetailPagerFragment.class);
    }

    /**
     * Shows the state of the given item in the menu.
     */
    public void setItem(Item item) {
        // Nothing is remembered while itemMenu is null, so an item set before the menu exists is
        // never shown in it.
        if (itemMenu != null) {
            updateMenu(item);
        }
    }

    public void onItemLoaded(Item item) {
        setItem(item);
    }

    /**
     * Opens this screen again on the given item alone.
     */
    public void openItem(Item item) {
        Bundle extras = ActivityArguments.Start.toBundle(item.getId());
        // The pager gets a one-element id list, so no other item can be paged to.
        extras.putLongArray(ItemDetailPagerFragment.ITEM_IDS_KEY, new long[] { item.getId() });
        // Replaces this screen instead of stacking a second one on it.
        startActivityAndFinish(getClass(), extras);
    }

    @Override
    public void onItemMenuSelected(Item item, MenuItem menuItem) {
        setItem(item);
    }
}
