/*
 * Sets up the shared practice-detail screen for the last-practised items: the analytics event and
 * item source it reports, and where it keeps the id of the current item.
 */
package cz.mivonex.memo.activity.practice;

import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.ItemDetailPracticeActivity;

public class ItemPracticeLastDetailActivity extends ItemDetailPracticeActivity {

    @Override
    public AnalyticsEvent2 getPagerConfig() {
        return AnalyticsEvent2.PRACTICE_LAST_START;
    }

    @Override
    public void loadItem(Long id) {
        // The single stored id is shared with the finished and learned lists, because
        // PracticeStartActivity passes getPracticeLastId for all three.
        getMemoApplication().setPracticeLastId(id);
    }

    @Override
    public AnalyticsEventState getItemSource() {
        return AnalyticsEventState.PRACTICE_LAST_STARTED;
    }

}
