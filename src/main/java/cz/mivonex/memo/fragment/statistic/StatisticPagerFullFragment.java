/*
 * Builds the full statistics pager as an ordered map from a page-title string resource to a new
 * fragment instance. There are four pages: overview, workload, intervals and repeating grades.
 * LinkedHashMap keeps the order of the put calls for any code that iterates the map. Each call
 * creates fresh fragments.
 */
package cz.mivonex.memo.fragment.statistic;

import cz.mivonex.memo.BaseFragment;
import cz.mivonex.memo.BasePagerFragment;
import cz.mivonex.memo.R;
import cz.mivonex.memo.RepeatingGradesFragment;
import cz.mivonex.memo.StatItemsChart;
import cz.mivonex.memo.StatisticListFragment;

import java.util.LinkedHashMap;

/**
 * Statistic pager including the overview page
 */
public class StatisticPagerFullFragment extends BasePagerFragment {

    @Override
    public LinkedHashMap<Integer, BaseFragment> getFragments() {
        LinkedHashMap<Integer, BaseFragment> fragments = new LinkedHashMap<>();
        // Overview goes in first; StatisticPagerRightFragment builds the same map without this
        // entry.
        fragments.put(R.string.stat_overview, new StatisticOverviewFragment());
        fragments.put(R.string.stat_workload, new StatisticListFragment());
        fragments.put(R.string.stat_intervals, new StatItemsChart());
        fragments.put(R.string.stat_repeatingGrades, new RepeatingGradesFragment());
        return fragments;
    }

}
