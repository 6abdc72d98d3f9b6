/*
 * Pages through item details with a ViewPager, one ItemDetailFragment per item ID. The ID array
 * and selected index come either from the argument bundle in onReceive, where the index is found
 * by looking up the received item ID, or from shared preferences in readPreferences. Both paths
 * end in showItems, which rebuilds the page fragments and, when a view exists, attaches the
 * adapter and page listener. selected is -1 for no selection, and getItemId, isAtEnd and
 * selectNextItem read it together with itemIds, so showItems has to run before them.
 */
package cz.mivonex.memo.fragment.item;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.apache.commons.lang.ArrayUtils;
import androidx.fragment.app.FragmentManager;
import cz.mivonex.memo.ItemPagerAdapter;
import cz.mivonex.memo.ItemPagerBase;
import cz.mivonex.memo.ItemSource;
import cz.mivonex.memo.PageChangeListener;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.QuestionTemplate;
import cz.mivonex.memo.R;
import cz.mivonex.memo.Serializer2;
import androidx.fragment.app.FragmentTransaction;
import cz.mivonex.memo.entity.element.Item;

/**
 * Fragment that shows item detail as a list item page.
 */
public class ItemDetailPagerFragment extends ItemPagerBase implements PreferenceMigration, ItemSource {
    /**
     * These keys are used both in shared preferences and in the argument bundle read by onReceive.
     */
    public static final String ITEM_IDS_KEY = "ItemDetailPagerFragment_ITEM_IDS";
    public static final String SELECTED_KEY = "ItemDetailPagerFragment_SELECTED";

    /**
     * Item details of individual items.
     */
    public ItemDetailFragment[] fragments;

    /**
     * Loaded values.
     */
    public long[] itemIds;

    /**
     * Index of currently selected item.
     */
    public int selected;

    /**
     * Creates a new instance.
     */
    public ItemDetailPagerFragment() {
        super(R.layout.fragment_item_detail_pager);
        // -1 marks that no item is selected until showItems sets an index.
        selected = -1;
    }

    /**
     * Speaks the main question text of the selected item through the activity; does nothing when
     * no item is selected.
     */
    public void updateTitle() {
        Long itemId = getItemId();
        if (itemId != null) {
            Item item = getRepository().getItem(itemId);
            QuestionTemplate q = getRepository().getItemTextData(item);
            getAppActivity().speak(q.getMainQuestion().getText());
        }
    }

    /**
     * Shows an item set.
     * @param value IDs of the items
     * @param selected index of the item to be selected
     */
    private void showItems(long[] value, int selected) {
        this.itemIds = value;
        this.selected = selected;
        // The page fragments are rebuilt on every call; for example, value {7, 9, 12} gives three
        // fragments for items 7, 9 and 12.
        this.fragments = new ItemDetailFragment[value.length];
        for (int i = 0; i < value.length; i++) {
            ItemDetailFragment fragment = new ItemDetailFragment();
            fragment.setItemId(value[i]);
            fragments[i] = fragment;
        }

        final View view = getView();
        // Without a view only the fields are set, and the pager is left unconfigured.
        if (view == null)
            return;

        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        ItemPagerAdapter adapter = new ItemPagerAdapter(getFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(selected);
        updateTitle();
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    public void selectItem(int index) {
        View view = getView();
        // Ignored when there is no view or the list is empty; selected changes only when the pager
        // is actually moved.
        if (view != null && itemIds.length > 0) {
            selected = index;
            ViewPager cardsPager = (ViewPager) view.findViewById(R.id.pager);
            cardsPager.setCurrentItem(index);
        }
    }

    public boolean isAtEnd() {
        // True when nothing is selected or the last item is; with 3 items, index 2 gives true and
        // index 1 gives false.
        return selected <= -1 || selected >= itemIds.length - 1;
    }

    public void selectNextItem() {
        // Wraps around: with 3 items, index 2 moves to 0, and -1 moves to 0 as well.
        int next = selected < itemIds.length - 1 ? selected + 1 : 0;
        selectItem(next);
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // no action
    }

    @Override
    public void writePreferences(SharedPreferences.Editor editor) {
        editor.putString(ITEM_IDS_KEY, Serializer2.serializeLongs(itemIds));
        editor.putInt(SELECTED_KEY, selected);
    }

    @Override
    public void readPreferences(SharedPreferences sharedPreferences, PreferenceMigration.ReturnMode returnMode) {
        // A missing selection falls back to -1, meaning no item is selected after showItems.
        int selected = sharedPreferences.getInt(SELECTED_KEY, -1);
        String str = sharedPreferences.getString(ITEM_IDS_KEY, "");
        showItems(Serializer2.deserializeLongs(str), selected);
    }

    public int getCount() {
        return itemIds.length;
    }

    @Nullable
    public Long getItemId() {
        // Null when nothing is selected, otherwise the ID at the selected index.
        return selected > -1 ? itemIds[selected] : null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only when an ItemListFragment is present are the page fragments that are not already
        // being removed taken out before the state is saved; commitAllowingStateLoss keeps the
        // commit from failing if the manager's state is already saved.
        if (getCallbacks().hasFragment(ItemListFragment.class)) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                FragmentTransaction t = manager.beginTransaction();
                // remove the item detail fragments before the state is saved
                if (fragments != null) {
                    for (ItemDetailFragment fragment : fragments) {
                        if (fragment != null && !fragment.isRemoving())
                            t.remove(fragment);
                    }
                }
                t.commitAllowingStateLoss();
            }
        }
        super.onSaveInstanceState(outState);
    }

    public ViewPager.OnPageChangeListener pageChangeListener;

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener value) {
        this.pageChangeListener = value;
    }

    @Override
    public void onReceive(long itemId, Bundle arguments) {
        // A missing bundle and a missing ID array both throw IllegalStateException.
        if (arguments == null)
            throw new IllegalStateException("Missing item list!");

        long[] items = arguments.getLongArray(ITEM_IDS_KEY);
        if (items == null)
            throw new IllegalStateException("Missing item ids!");

        // indexOf gives -1 when itemId is absent, which means no selection; for items {4, 8, 15}
        // and itemId 8 the selected index is 1.
        showItems(items, ArrayUtils.indexOf(items, itemId));
    }
}
