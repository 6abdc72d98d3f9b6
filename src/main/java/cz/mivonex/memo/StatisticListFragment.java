/*
 * List fragment for report entries: once its list view is ready it installs an empty
 * StatisticAdapter and posts a ChartDataLoader, given the fragment, adapter and view, to run later
 * on the main thread.
 */
package cz.mivonex.memo;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class StatisticListFragment extends BaseListFragment<StatisticAdapter> {


    public List<ReportEntry> values;


    public StatisticListFragment() {
        super(R.layout.fragment_statistic_list, 0);
    }


    @Override
    public void onListViewReady(View view, ListView listView) {
        // create a new ListView adapter
        final StatisticAdapter adapter = new StatisticAdapter(getActivity(), new ArrayList<ReportEntry>(0));
        setListAdapter(adapter);

        new Handler(getActivity().getMainLooper()).post(new ChartDataLoader(this, adapter, view));
    }

}
