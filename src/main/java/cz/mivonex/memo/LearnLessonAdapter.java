/*
 * List adapter for lessons with check boxes, sorted with a LessonNameComparator built on the
 * shared collator. getView reuses row views through a holder and fills in the name and folder at
 * once. It shows "?" for the item count and posts a LessonCountUpdater to the list, then binds the
 * row's check box to its position.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cz.mivonex.memo.entity.lesson.Lesson;

import java.text.Collator;
import java.util.Collection;
import java.util.List;

public class LearnLessonAdapter extends CheckableAdapter {
		
	public LearnLessonAdapter(BaseActivity activity, ListView listView,
			List<Lesson> lessons) {
		super(activity, listView, lessons);
		// Sorted once here; setLessons sorts again after each refill.
		sort();
	}

	public static DataRepository getPresenter(LearnLessonAdapter adapter) {
		return adapter.getHostResources();
	}

	private void sort() {
		Collator collator = EntityAdapter.getCollator();
		sort(new LessonNameComparator(this, collator));
	}
	
	public void setLessons(Collection<Lesson> lessons) {
		// Clears, adds all lessons, resets the checks, then sorts, so the new contents appear
		// sorted.
		clear();
		addAll(lessons);
		resetChecked();
		sort();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
		if (convertView == null) {
			convertView = host.getLayoutInflater().inflate(R.layout.row_learn_lesson, null);
			
			LessonViewHolder holder = new LessonViewHolder();
			holder.selectCheckBox = (CheckBox)convertView.findViewById(R.id.check_select);
			holder.lessonNameView = (TextView)convertView.findViewById(R.id.text_lessonName);
			holder.lessonFolderView = (TextView)convertView.findViewById(R.id.text_lessonFolder);
			holder.itemCountView = (TextView)convertView.findViewById(R.id.text_itemCount);
			convertView.setTag(holder);
		}
		Lesson lesson = getItem(position);
		// With no lesson at this position the view is returned unchanged, keeping whatever a
		// reused row showed before.
		if (lesson == null)
			return convertView;
		
		LessonViewHolder holder = (LessonViewHolder)convertView.getTag();
		holder.lessonNameView.setText(lesson.getNumberedName());
		holder.lessonFolderView.setText(lesson.getFolder().getName());
		// the count is filled in later by LessonCountUpdater
		holder.itemCountView.setText("?");
		getListView().post(new LessonCountUpdater(this, lesson, holder));
		// The check box carries its lesson as tag and gets its state from isChecked before
		// bindCheckBox ties it to this position.
		holder.selectCheckBox.setTag(lesson);
		holder.selectCheckBox.setChecked(isChecked(position));

		bindCheckBox(holder.selectCheckBox, position);
		
		return convertView;
	}
	
	static class LessonViewHolder {
		public TextView itemCountView;
		public CheckBox selectCheckBox;
		public TextView lessonNameView;
		public TextView lessonFolderView;

		public LessonViewHolder() {}
	}

}
