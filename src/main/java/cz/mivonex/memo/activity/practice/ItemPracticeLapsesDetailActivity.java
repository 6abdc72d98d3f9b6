/*
 * Sets up the shared practice-detail screen for lapsed items: the analytics event and item source
 * it reports, and where it keeps the id of the current item.
 */
package cz.mivonex.memo.activity.practice;

import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.ItemDetailPracticeActivity;

public class ItemPracticeLapsesDetailActivity extends ItemDetailPracticeActivity {

    @Override
    public AnalyticsEvent2 getPagerConfig() {
        return AnalyticsEvent2.PRACTICE_LAPSES_START;
    }

    @Override
    public void loadItem(Long id) {
        // Stores the id in the application, and onPracticeLapses in PracticeStartActivity passes
        // it as the last-checked id.
        getMemoApplication().setPracticeLapsesId(id);
    }

    @Override
    public AnalyticsEventState getItemSource() {
        return AnalyticsEventState.PRACTICE_LAPSES_STARTED;
    }

}
