/*
 * Refreshes a lesson row's item count and checkbox. If the lesson has no items, it first asks the
 * presenter to activate them.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

public class LessonCountUpdater implements Runnable {
	public final LearnLessonAdapter adapter;
	public final Lesson lesson;
	public final LearnLessonAdapter.LessonViewHolder holder;
	
	public LessonCountUpdater(LearnLessonAdapter adapter, Lesson lesson, LearnLessonAdapter.LessonViewHolder holder) {
		this.adapter = adapter;
		this.lesson = lesson;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (lesson.getItemCount() == 0) {
			LearnLessonAdapter.getPresenter(adapter).activateLessonItems(lesson);
		}
		
		// The count is read again after activation. Zero shows X with a dimmed, disabled checkbox;
		// a lesson with 3 items shows 3 at full opacity.
		int count = lesson.getItemCount();
		holder.selectCheckBox.setEnabled(count > 0);
		if (count > 0) {
			holder.itemCountView.setText(String.valueOf(lesson.getItemCount()));
			holder.selectCheckBox.setAlpha(1F);
		} else {
			holder.itemCountView.setText("X");
			holder.selectCheckBox.setAlpha(0.2F);
			holder.selectCheckBox.setEnabled(false);
		}
	}
}
