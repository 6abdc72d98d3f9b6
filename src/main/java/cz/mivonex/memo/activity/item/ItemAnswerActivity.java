package cz.mivonex.memo.activity.item;

import android.view.MenuItem;

import cz.mivonex.memo.ItemMenuActivity;
import cz.mivonex.memo.LearnFlow;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Item;

/**
 * Answer shown in learning, graded by the user.
 */
public class ItemAnswerActivity extends ItemMenuActivity {

    public ItemAnswerActivity() {
        super(R.layout.activity_item_answer);
    }

    /**
     * The item left the learning it was asked in, so learning goes on with the next item.
     */
    @Override
    public void onItemMenuSelected(Item item, MenuItem menuItem) {
        // The chosen menu entry is not inspected; any selection moves learning on to the next
        // item.
        LearnFlow.continueLearning(this);
    }
}
