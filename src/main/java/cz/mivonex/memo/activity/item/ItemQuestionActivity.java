package cz.mivonex.memo.activity.item;

import android.view.MenuItem;

import cz.mivonex.memo.ItemMenuActivity;
import cz.mivonex.memo.LearnFlow;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Item;

/**
 * Question shown in learning; the answer follows in the answer screen or the next pane.
 */
public class ItemQuestionActivity extends ItemMenuActivity {

    public ItemQuestionActivity() {
        super(R.layout.activity_item_question);
    }

    /**
     * The item left the learning it was asked in, so learning goes on with the next item.
     */
    @Override
    public void onItemMenuSelected(Item item, MenuItem menuItem) {
        // The chosen menu entry is not inspected; every selection continues learning with the next
        // item.
        LearnFlow.continueLearning(this);
    }
}
