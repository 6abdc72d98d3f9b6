/*
 * Array adapter that fills one row layout per entry with the entry's name and value texts. A row
 * handed back for reuse is filled again; a new row is inflated only when none is passed in.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Rows of computed statistics (such as the count of a day), shown as they are.
 */
public class StatisticAdapter extends ArrayAdapter<ReportEntry> {

    public final Activity activity;

    public StatisticAdapter(Activity activity, List<ReportEntry> entries) {
        // Also passes the row layout to the superclass, although getView below inflates its rows
        // itself.
        super(activity, R.layout.row_statistic, entries);
        this.activity = activity;
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public View getView(int position, View row, @NonNull ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.row_statistic, null);
        }
        ReportEntry entry = getItem(position);
        // A null entry leaves the row's texts untouched, so a reused row keeps whatever it showed
        // before.
        if (entry != null) {
            ((TextView) row.findViewById(R.id.text_name)).setText(entry.getName());
            ((TextView) row.findViewById(R.id.text_value)).setText(entry.getValue());
        }
        return row;
    }
}
