/*
 * List adapter for lesson groups. Each row shows the folder name, the level name in lower case and
 * the lesson count. A view holder stored on the row's tag lets recycled rows skip the findViewById
 * lookups. Labels and ids come from the group's name and id, and filtering is handed to
 * LessonContainerFilter.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import cz.mivonex.memo.entity.lesson.LessonGroup;

import java.util.List;

public class LessonGroupAdapter extends EntityAdapter<LessonGroup> {

	private static class ViewHolder {
		TextView folderNameView;
		TextView levelNameView;
		TextView lessonCountView;
	}

	public LessonGroupAdapter(BaseActivity context, List<LessonGroup> items) {
		super(context, items);
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return new LessonContainerFilter(this);
	}

	@Override
	public String getLabelOf(LessonGroup group) {
		return group.getName();
	}

	@Override
	public long getIdOf(LessonGroup group) {
		return group.getId();
	}

	public String getCountText(LessonGroup group) {
		// The count is the size of the lessons list, so a group with three lessons shows "3".
		return String.valueOf(group.getLessons().size());
	}

	@SuppressLint({"InflateParams", "DefaultLocale"})
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {
			// Inflated without a parent, the case the InflateParams suppression above covers.
			rowView = host.getLayoutInflater().inflate(R.layout.row_lesson_group, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.folderNameView = rowView.findViewById(R.id.text_folderName);
			viewHolder.levelNameView = rowView.findViewById(R.id.text_levelName);
			viewHolder.lessonCountView = rowView.findViewById(R.id.text_lessonCount);
			// The holder is attached only to newly inflated rows; the cast below relies on any
			// recycled convertView already carrying one from this branch.
			rowView.setTag(viewHolder);
		}
		LessonGroup lessonGroup = getItem(position);
		// A null item leaves the row's earlier texts untouched.
		if (lessonGroup != null) {
			ViewHolder holder = (ViewHolder) rowView.getTag();
			holder.folderNameView.setText(Strings.toDisplayText(lessonGroup.getFolderName()));
			holder.levelNameView.setText(BaseActivity.getLevelName(getContext(), lessonGroup.getLevel()).toLowerCase());
			holder.lessonCountView.setText(getCountText(lessonGroup));
		}
		return rowView;
	}

}
