package cz.mivonex.memo.activity.practice;

import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.FirebaseEvent;
import cz.mivonex.memo.ItemDetailPracticeActivity;

/**
 * Practice detail screen for lapsed items; each loaded item id is kept on the application as the
 * lapses resume point.
 */
public class ItemPracticeLapsesDetailActivity extends ItemDetailPracticeActivity {

    @Override
    public FirebaseEvent getPagerConfig() {
        return FirebaseEvent.PRACTICE_LAPSES_START;
    }

    @Override
    public void loadItem(Long id) {
        getMemoApplication().setPracticeLapsesId(id);
    }

    @Override
    public AnalyticsEventState getItemSource() {
        return AnalyticsEventState.PRACTICE_LAPSES_STARTED;
    }

}
