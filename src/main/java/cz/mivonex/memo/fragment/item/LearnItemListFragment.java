/*
 * Item list that shows items in single-choice mode, creating an ItemListAdapter3 bound to the app
 * activity for the items it gets.
 */
package cz.mivonex.memo.fragment.item;

import android.widget.AbsListView;

import cz.mivonex.memo.ItemListAdapter3;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Item;

import java.util.List;

public class LearnItemListFragment extends cz.mivonex.memo.ItemListFragment<ItemListAdapter3> {

	public LearnItemListFragment() {
		super(R.layout.fragment_item_list,  AbsListView.CHOICE_MODE_SINGLE);
	}

	@Override
	public ItemListAdapter3 createAdapter(List<Item> items) {
		return new ItemListAdapter3(getAppActivity(), items);
	}
}
