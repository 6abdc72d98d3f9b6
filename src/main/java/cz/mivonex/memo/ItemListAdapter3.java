package cz.mivonex.memo;

import android.view.View;
import android.widget.TextView;

import cz.mivonex.memo.entity.element.Item;

import java.util.List;

/**
 * Item list adapter - Adds support for learning state
 */
@SuppressWarnings("rawtypes")
public class ItemListAdapter3 extends ItemListAdapter2 {
	/**
	 * The unchecked warning comes from passing the typed list to the raw-typed superclass.
	 */
	@SuppressWarnings({"unchecked" })
	public ItemListAdapter3(BaseActivity notificationActivity, List<Item> itemList) {
		super(notificationActivity, itemList);
	}

	/**
	 * Style color for item by color of learn state
	 */
	@Override
	public void styleItemView(View view, TextView itemTxt, Item item)
	{
		// Colouring is deferred to the UI thread's queue instead of being applied during this
		// call.
		view.post(new LearnStatusColorRunnable(this, item, itemTxt));
	}
}
