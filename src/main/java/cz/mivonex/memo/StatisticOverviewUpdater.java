package cz.mivonex.memo;

import android.view.View;

import cz.mivonex.memo.fragment.statistic.StatisticOverviewFragment;

/**
 * Fills the statistic overview adapter with rows loaded from the repository and shows the content.
 */
public class StatisticOverviewUpdater implements Runnable {

    public final StatisticOverviewFragment overviewFragment;

    public final TopicAdapter adapter;

    /**
     * Root of the view to access to change layers.
     */
    public final View rootView;

    /**
     * @param overviewFragment fragment for fetching the values to render
     * @param adapter adapter with the rows to update
     * @param rootView root of the view to access to change layers
     */
    public StatisticOverviewUpdater(StatisticOverviewFragment overviewFragment, TopicAdapter adapter, View rootView) {
        this.overviewFragment = overviewFragment;
        this.adapter = adapter;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        // The rows are loaded once and cached in the fragment; later runs reuse the cache.
        if (StatisticOverviewFragment.getValues(overviewFragment) == null) {
            StatisticOverviewFragment.setValues(overviewFragment, overviewFragment.getRepository().getUserDatabaseStatisticsRows());
        }
        // Appends rather than replaces, so running this twice on the same adapter shows the rows
        // twice.
        adapter.addAll(StatisticOverviewFragment.getValues(overviewFragment));
        adapter.notifyDataSetChanged();
        // The content is shown and the progress bar hidden only after the data is in the adapter.
        rootView.findViewById(R.id.group_main).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

}
