package cz.mivonex.memo.activity.item;

import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.ItemListCheckTask;
import cz.mivonex.memo.R;

/**
 * Items of a lesson, or all items with the show-all extra.
 */
public class ItemListActivity extends BaseActivity2 {

    public ItemListActivity() {
        super(R.layout.activity_item_list);
    }

    @Override
    public void onPostCreate() {
        // Posted on the list view, so the check runs after creation rather than during it.
        findViewById(android.R.id.list).post(new ItemListCheckTask(this));
    }
}
