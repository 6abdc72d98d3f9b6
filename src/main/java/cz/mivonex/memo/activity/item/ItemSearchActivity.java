package cz.mivonex.memo.activity.item;

import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.R;

/**
 * Search of items by their text.
 */
public class ItemSearchActivity extends BaseActivity2 {

    /**
     * Only the layout is chosen here; everything else comes from the base class.
     */
    public ItemSearchActivity() {
        super(R.layout.activity_item_search);
    }
}
