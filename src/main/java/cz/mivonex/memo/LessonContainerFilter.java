/*
 * Filters an EntityAdapter's lesson containers and republishes the result into the same adapter.
 */
package cz.mivonex.memo;

import android.widget.Filter;

import cz.mivonex.memo.entity.lesson.LessonContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LessonContainerFilter extends Filter {

	public final EntityAdapter<? extends LessonContainer> adapter;

	public LessonContainerFilter(EntityAdapter<? extends LessonContainer> adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		// The constraint is read as a boolean: "true" in any letter case keeps only containers
		// that have a lesson not yet learned. Null or any other text returns the adapter's current
		// entities unfiltered.
		if (constraint != null && Boolean.valueOf(constraint.toString())) {
			@SuppressWarnings("unchecked")
			List<LessonContainer> filteredEntities = new ArrayList<LessonContainer>(adapter.entities.size());

			for (LessonContainer container : adapter.entities) {
				if (adapter.hostResources.hasNotLearnedLesson(container.getLessons())) {
					filteredEntities.add(container);
				}
			}

			results.values = filteredEntities;
			results.count = filteredEntities.size();
		}
		else {
			results.values = adapter.getEntities();
			results.count = adapter.getCount();
		}

		return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
    	// Replaces the adapter's contents with the results, then notifies listeners so the view
    	// redraws.
    	adapter.clear();
    	adapter.addAll((Collection) results.values);
		adapter.notifyDataSetChanged();
    }

}
