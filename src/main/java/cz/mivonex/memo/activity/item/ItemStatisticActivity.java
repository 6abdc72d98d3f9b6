/*
 * Item statistics screen whose only own code passes its layout resource to the base activity
 * constructor.
 */
package cz.mivonex.memo.activity.item;

import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.R;

/**
 * Learning statistics of one item.
 */
public class ItemStatisticActivity extends BaseActivity2 {

    public ItemStatisticActivity() {
        super(R.layout.activity_item_statistic);
    }
}
