/*
 * List adapter for lesson folders: the folder list is sorted before it is passed to EntityAdapter,
 * and each row shows the folder name and its lesson count. Rows reuse a cached ViewHolder stored
 * in the view's tag, and filtering is delegated to LessonContainerFilter.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cz.mivonex.memo.entity.lesson.LessonFolder;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

public class LessonFolderAdapter extends EntityAdapter<LessonFolder> {
	
	public LessonFolderAdapter(final BaseActivity context, final List<LessonFolder> lessonFolders) {
		super(context, sort(lessonFolders));
	}

	/**
	 * Sorts the caller's list in place with a comparator built on the shared collator and returns
	 * that same list.
	 */
	public static List<LessonFolder> sort(final List<LessonFolder> lessonFolders) {
		final Collator collator = EntityAdapter.getCollator();
		Collections.sort(lessonFolders, new LessonFolderComparator(collator));
		return lessonFolders;
	}
	
	@SuppressLint("InflateParams")
	@Override
	@NonNull
	public View getView(final int position, View view, @NonNull final ViewGroup parent) {
		if (view == null) {
			// Inflated without a parent, hence the lint suppression; the holder is created only
			// for new views and read back from the tag on reuse.
			view = host.getLayoutInflater().inflate(R.layout.row_lesson_folder, null);
			final ViewHolder holder = new ViewHolder();
			holder.folderNameView = (TextView) view.findViewById(R.id.text_folderName);
			holder.lessonCountView = (TextView) view.findViewById(R.id.text_lessonCount);
			view.setTag(holder);
		}
		final LessonFolder course = getItem(position);
		// With no item at this position the view is returned as is, so a recycled row keeps its
		// earlier text.
		if (course == null) {
			return view;
		}
		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.folderNameView.setText(getLabelOf(course));
		holder.lessonCountView.setText(getLessonCountText(course));
		return view;
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return new LessonContainerFilter(this);
	}

	@Override
	public String getLabelOf(final LessonFolder folder) {
		return folder.getName();
	}

	@Override
	public long getIdOf(final LessonFolder folder) {
		return folder.getId();
	}

	public String getLessonCountText(final LessonFolder folder) {
		return String.valueOf(folder.getLessonCount());
	}

	private static class ViewHolder {
		public TextView folderNameView;
		public TextView lessonCountView;
	}

}
