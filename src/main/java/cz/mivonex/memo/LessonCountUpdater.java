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
			LearnLessonAdapter.getDataSource(adapter).loadItemCount(lesson);
		}
		
		int count = lesson.getItemCount();
		holder.countButton.setEnabled(count > 0);
		if (count > 0) {
			holder.countText.setText(String.valueOf(lesson.getItemCount()));
			holder.countButton.setAlpha(1F);
		} else {
			holder.countText.setText("X");
			holder.countButton.setAlpha(0.2F);
			holder.countButton.setEnabled(false);
		}
	}
}
