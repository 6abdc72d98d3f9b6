/*
 * Screen showing statistics for the database. After creation it sets its title, and it logs a
 * view-statistics analytics event only when opened as the start screen.
 */
package cz.mivonex.memo.activity.statistic;

import android.os.Bundle;

import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.R;
import cz.mivonex.memo.StartScreenBaseActivity;

public class DatabaseStatisticActivity extends StartScreenBaseActivity {

    public DatabaseStatisticActivity() {
        super(R.layout.activity_statistic_database);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The base class's post-create step runs first, and only then are the title and the
        // start-screen check applied.
        super.onPostCreate(savedInstanceState);

        setTitleRes(R.string.page_databaseStatistic);

        if (isStartScreen()) {
            logFirebaseEvent(AnalyticsEvent2.VIEW_STATISTICS);
        }
    }

}
