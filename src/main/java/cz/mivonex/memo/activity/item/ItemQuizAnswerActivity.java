package cz.mivonex.memo.activity.item;

import android.view.MenuItem;

import cz.mivonex.memo.ItemMenuActivity;
import cz.mivonex.memo.LearnFlow;
import cz.mivonex.memo.R;
import cz.mivonex.memo.entity.element.Item;

/**
 * Result of the sentence quiz of an item.
 */
public class ItemQuizAnswerActivity extends ItemMenuActivity {

    public ItemQuizAnswerActivity() {
        super(R.layout.activity_item_quiz_answer);
    }

    /**
     * The item left the learning it was asked in, so learning goes on with the next item.
     */
    @Override
    public void onItemMenuSelected(Item item, MenuItem menuItem) {
        // The selected menu entry is ignored; any selection continues learning with the next item.
        LearnFlow.continueLearning(this);
    }
}
