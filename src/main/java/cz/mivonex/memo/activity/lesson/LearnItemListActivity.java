package cz.mivonex.memo.activity.lesson;

import cz.mivonex.memo.BaseActivity2;
import cz.mivonex.memo.R;

/**
 * Items of a lesson to learn, coloured by their learning status.
 */
public class LearnItemListActivity extends BaseActivity2 {

    public LearnItemListActivity() {
        // Only the layout is set here; the rest comes from the base class.
        super(R.layout.activity_learn_item_list);
    }
}
