/*
 * Checkable list adapter that shows lessons, sorted in place, one per row with a checkbox, a name,
 * an item count and a lock icon. getView styles each row from the lesson's status in the user
 * database: only Ready lessons can be checked, Creating lessons appear dimmed and locked, and
 * Learning ones get a bold-italic count. The per-position selectable flags written in getView are
 * what setItemChecked consults, so checking a row has no effect until that row has been bound.
 * Labels come from numbered names built once in the constructor, or from the lesson itself in
 * anonymous mode.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.lesson.Lesson;
import cz.mivonex.memo.entity.lesson.LessonStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonAdapter
		extends CheckableAdapter {

	public final List<Lesson> lessons;
	public final boolean[] selectable;
	public final UserDatabase userDatabase;
	public Map<Lesson, String> lessonNames;

	/**
	 * Sorts the given list in place by the lessons' natural order and returns that same list, so
	 * the constructor can sort before the superclass receives it.
	 */
	public static List<Lesson> sort(List<Lesson> list) {
		Collections.sort(list);
		return list;
	}

	@SuppressLint("DefaultLocale")
	public LessonAdapter(BaseActivity context, ListView listView, List<Lesson> lessons, boolean anonymous) {
		super(context, listView, sort(lessons));
		// The wrapper is a view over the list that was just sorted, so positions in lessons match
		// those handed to the superclass.
		this.lessons = Collections.unmodifiableList(lessons);

		int size = lessons.size();
		selectable = new boolean[size];
		userDatabase = getHostResources().getUserDatabase();
		if (!anonymous) {
			lessonNames = new HashMap<Lesson, String>(size);
			for (int lessonPos = 0; lessonPos < lessons.size(); lessonPos++) {
				Lesson lesson = lessons.get(lessonPos);
				// Numbers follow the sorted order and are padded to two digits; for example, the
				// third lesson, named Verbs, gets "03 - Verbs".
				lessonNames.put(lesson, String.format("%02d - %s", lessonPos + 1, lesson.getName()));
			}

		}
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return new LessonListFilter(this);
	}

	@Override
	@SuppressLint("InflateParams")
	@NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View view;
		// Row views are recycled; a freshly inflated row gets a holder that caches its child views
		// in the row's tag, which the rest of the method reads back.
		if (convertView == null) {
			view = host.getLayoutInflater().inflate(R.layout.row_lesson, null);
			LessonRowHolder holder = new LessonRowHolder();
			holder.checkBox = (CheckBox) view.findViewById(R.id.check_select);
			holder.nameView = (TextView) view.findViewById(R.id.text_lessonName);
			holder.itemCountView = (TextView) view.findViewById(R.id.text_itemCount);
			holder.lockedIcon = (ImageView) view.findViewById(R.id.image_locked);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		Lesson lesson = getItem(position);
		// A null item leaves the recycled row as it was.
		if (lesson == null)
			return view;

		LessonRowHolder holder = (LessonRowHolder) view.getTag();
		holder.nameView.setText(getLabelOf(lesson));
		// The count shows a placeholder and is filled in later by a task posted to the list view's
		// queue, which is given the holder and the row position.
		holder.itemCountView.setText("?");
		getListView().post(new LessonCountUpdater2(this, lesson, holder, position));

		LessonStatus status = userDatabase.getLessonStatus(lesson);

		if (status == LessonStatus.Learning) {
			holder.itemCountView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		} else {
			holder.itemCountView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
		}

		// Creating lessons are dimmed to 60% opacity and show the lock icon in place of the item
		// count.
		boolean isCreating = (status == LessonStatus.Creating);
		holder.nameView.setAlpha(isCreating ? 0.6f : 1f);

		holder.applyLocked(isCreating);

		boolean isSelectable = (status == LessonStatus.Ready);
		holder.applyCheckable(isSelectable);
		holder.checkBox.setTag(lesson);
		// Remembered per position for setItemChecked; only selectable rows get their checkbox
		// bound to the adapter's check state.
		selectable[position] = isSelectable;
		if (isSelectable) {
			bindCheckBox(holder.checkBox, position);
		}
		// Set for every row, so a recycled checkbox takes this position's checked state.
		holder.checkBox.setChecked(isChecked(position));

		return view;
	}

	@Override
	public String getLabelOf(Lesson lesson) {
		if (lessonNames != null) {
			return lessonNames.get(lesson);
		}
		return lesson.getNumberedName();
	}

	@Override
	public boolean setItemChecked(int printedPosition, boolean value) {
		if (selectable[printedPosition]) {
			return super.setItemChecked(printedPosition, value);
		} else {
			if (value) {
				getListView().setItemChecked(printedPosition, false);
			}
			return false;
		}
	}

	/**
	 * Holds a row's child views and is stored as that row's tag.
	 */
	static class LessonRowHolder {
		public CheckBox checkBox;
		public TextView nameView;
		public TextView itemCountView;
		public ImageView lockedIcon;

		private void applyCheckable(boolean isSelectable) {
			checkBox.setEnabled(isSelectable);
		}

		/**
		 * The lock icon and the item count are mutually exclusive, so exactly one of them is
		 * visible.
		 */
		private void applyLocked(boolean isLocked) {
			lockedIcon.setVisibility(isLocked ? View.VISIBLE : View.GONE);
			itemCountView.setVisibility(isLocked ? View.GONE : View.VISIBLE);
		}
	}
}
