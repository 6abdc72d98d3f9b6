/*
 * Fills a statistics list with per-day counts of learning due dates, then hides the progress bar
 * and shows the main content. The counts are built once and kept in the fragment's values, so
 * later runs reuse them and only refill the adapter and switch the views.
 */
package cz.mivonex.memo;

import android.view.View;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ChartDataLoader implements Runnable {
	public final StatisticListFragment fragment;
	public final StatisticAdapter adapter;
	public final View rootView;
	
	public ChartDataLoader(final StatisticListFragment fragment, final StatisticAdapter adapter, final View rootView) {
		super();
		this.fragment = fragment;
		this.adapter = adapter;
		this.rootView = rootView;
	}

	@Override
	public void run() {
		final List<Date> dates = fragment.getRepository().getUserDatabase().getLearnData().getDueDates();
		// A null values list means nothing is cached yet; once built, the entries stay on the
		// fragment and are reused on every later run.
		if(fragment.values == null) {
			final List<DatedCount> counts = new DateHistogram(dates).countByPeriod(TimePeriod.Day, Integer.valueOf(90));
			fragment.values = new LinkedList<ReportEntry>();
			
			for(final DatedCount count: counts) {
				fragment.values.add(new ReportEntry(DateFormatter.formatDate(count.getDate()), String.valueOf(count.getCount())));
			}
		}
	   
	    adapter.addAll(fragment.values);
	    adapter.notifyDataSetChanged();
	    
	    rootView.findViewById(R.id.group_main).setVisibility(View.VISIBLE);
	   	rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
	}
	
}
