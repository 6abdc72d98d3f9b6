/*
 * Shows the statistics overview as a list: once the list view is ready it installs an empty
 * TopicAdapter and queues a StatisticOverviewUpdater on the main looper, handing it this fragment,
 * the adapter and the root view. The public values list of ReportEntry items can be read or
 * replaced through the static getValues and setValues pair.
 */
package cz.mivonex.memo.fragment.statistic;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cz.mivonex.memo.BaseListFragment;
import cz.mivonex.memo.R;
import cz.mivonex.memo.ReportEntry;
import cz.mivonex.memo.StatisticOverviewUpdater;
import cz.mivonex.memo.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatisticOverviewFragment extends BaseListFragment<TopicAdapter> {

    public List<ReportEntry> values;

    public StatisticOverviewFragment() {
        super(R.layout.fragment_statistic_list, 0);
    }

    @Override
    public void onListViewReady(View rootView, ListView listView) {
        // Starting with an empty list (initial capacity 0) gives the list view an adapter before
        // any data exists.
        TopicAdapter adapter = new TopicAdapter(getActivity(), new ArrayList<>(0));
        setListAdapter(adapter);

        Handler mainHandler = new Handler(getActivity().getMainLooper());
        // Posting puts the updater at the end of the main thread's message queue, so it runs after
        // the current message has finished rather than inside this callback.
        mainHandler.post(new StatisticOverviewUpdater(this, adapter, rootView));
    }

    public static List getValues(StatisticOverviewFragment fragment) {
        return fragment.values;
    }

    /**
     * Returns its argument unchanged, so a caller can store the list and go on using it in one
     * expression.
     */
    public static List setValues(StatisticOverviewFragment fragment, List values) {
        fragment.values = values;
        return values;
    }
}
