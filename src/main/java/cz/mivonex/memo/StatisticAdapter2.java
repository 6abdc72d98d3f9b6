/*
 * Shows report entries as rows of a localized name and a value. Each new row is inflated from
 * row_statistic, and its two TextViews are kept in a ViewHolder set as the row's tag, so recycled
 * rows skip the lookups. The name comes from the string resource named "stat_" plus the entry
 * name, such as stat_count for "count". For the status entry, the value is also looked up as
 * "status_" plus the value.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StatisticAdapter2 extends ArrayAdapter<ReportEntry> {

    public final Activity activity;

    public StatisticAdapter2(Activity activity, List<ReportEntry> list) {
        super(activity, android.R.layout.simple_list_item_1, list);
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public View getView(int i, View row, @NonNull ViewGroup viewGrp) {
        ViewHolder holder;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.row_statistic, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.text_name);
            holder.valueView = (TextView) row.findViewById(R.id.text_value);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        ReportEntry entry = getItem(i);
        // A null entry returns the row unchanged, so a recycled row keeps its previous texts.
        if (entry == null) {
            return row;
        }
        final String entryName = entry.getName();

        final String name;
        // getIdentifier returns 0 when no such resource exists; getString then throws, and that is
        // rethrown as IllegalStateException naming the key.
        int resource = activity.getResources().getIdentifier(
                "stat_" + entryName,
                "string",
                activity.getPackageName());
        try {
            name = activity.getResources().getString(resource);
            holder.nameView.setText(name);
        } catch (Resources.NotFoundException e) {
            throw new IllegalStateException("Not found resource: stat_" + entryName);
        }

        String value;
        // Unlike the name lookup, a missing status string throws Resources.NotFoundException
        // directly.
        if (entryName.equals("status")) {
            int valueId = activity.getResources().getIdentifier(
                    "status_" + entry.getValue(),
                    "string",
                    activity.getPackageName());
            value = activity.getResources().getString(valueId);
        } else {
            value = entry.getValue();
        }
        holder.valueView.setText(value);
        return row;
    }

    private static class ViewHolder {
        public TextView nameView;
        public TextView valueView;
    }
}
