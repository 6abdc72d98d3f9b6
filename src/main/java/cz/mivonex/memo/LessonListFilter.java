/*
 * Filters the lessons shown by a LessonAdapter. performFiltering picks the list: with a "true"
 * constraint it keeps lessons whose user status is not Learning, and otherwise it takes the
 * adapter's current entities. publishResults then replaces the adapter's contents with that list.
 */
package cz.mivonex.memo;

import android.widget.Filter;

import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LessonListFilter extends Filter {

	public final LessonAdapter adapter;

	public LessonListFilter(LessonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public FilterResults performFiltering(final CharSequence constraint) {
		final FilterResults results = new FilterResults();
		// Boolean.valueOf ignores case, so "TRUE" also turns filtering on. A null constraint, or
		// any other text such as "yes", turns it off.
		boolean toLearn = constraint != null && Boolean.valueOf(constraint.toString());
		if (toLearn) {
			List<Lesson> inactive = new ArrayList<Lesson>(adapter.lessons.size());
			for (Lesson lesson : adapter.lessons) {
				LessonStatus status = adapter.userDatabase.getLessonStatus(lesson);
				if (status != LessonStatus.Learning) {
					inactive.add(lesson);
				}
			}
			results.values = inactive;
			results.count = inactive.size();
		} else {
			results.values = adapter.getEntities();
			results.count = adapter.getCount();
		}
		return results;
	}

	@Override
	public void publishResults(final CharSequence constraint, final FilterResults results) {
		// The adapter is cleared before the results are added, so the displayed list holds exactly
		// the filtered lessons.
		adapter.clear();
		adapter.addAll((Collection<Lesson>) results.values);
		adapter.notifyDataSetChanged();
	}
}
