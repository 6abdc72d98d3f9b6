/*
 * Shows ReportEntry items as list rows with a localized name and a value, reusing recycled rows
 * through a view holder stored in each row's tag.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TopicAdapter extends ArrayAdapter<ReportEntry> {

	public final Activity activity;

	public TopicAdapter(Activity activity, List<ReportEntry> items) {
		super(activity, android.R.layout.simple_list_item_1, items);
		this.activity = activity;
	}

	@NonNull
    @Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View row = convertView;
		StatisticViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout root's layout parameters; the tag lets
			// recycled rows skip findViewById.
			row = this.activity.getLayoutInflater().inflate(R.layout.row_statistic, null);
			holder = new StatisticViewHolder();
			holder.nameView = row.findViewById(R.id.text_name);
			holder.valueView = row.findViewById(R.id.text_value);
			row.setTag(holder);
		} else {
			holder = (StatisticViewHolder) convertView.getTag();
		}
		final ReportEntry item = getItem(position);
		if (item == null) {
			return row;
		}
		final String resourceName = item.getName();
		try {
			// The entry's name selects a string resource prefixed with stat_, so an entry named
			// words needs stat_words. A missing resource yields id 0, getString then throws, and
			// this surfaces as an IllegalStateException that names the key.
			int resourceId = this.activity.getResources().getIdentifier("stat_" + resourceName, "string", this.activity.getPackageName());
			final String name = this.activity.getResources().getString(resourceId);
			holder.nameView.setText(name);
		} catch (Resources.NotFoundException e) {
			throw new IllegalStateException("Not found resource: " +  "stat_" + resourceName);
		}
		holder.valueView.setText(item.getValue());
		return row;
	}

	private static class StatisticViewHolder {
		public TextView nameView;
		public TextView valueView;
	}

}
