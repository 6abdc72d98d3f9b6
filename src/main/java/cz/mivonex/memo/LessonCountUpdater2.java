/*
 * Shows a lesson's item count in its list row, first asking the adapter's host to activate the
 * lesson's items when the count is zero.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.lesson.Lesson;

public class LessonCountUpdater2 implements Runnable {

    public final LessonAdapter adapter;
    public final Lesson lesson;
    public final LessonAdapter.LessonRowHolder viewHolder;
    public final int position;

    public LessonCountUpdater2(LessonAdapter adapter, Lesson lesson, LessonAdapter.LessonRowHolder viewHolder, int position) {
        this.adapter = adapter;
        this.lesson = lesson;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void run() {
        if (lesson.getItemCount() == 0) {
            adapter.getHostResources().activateLessonItems(lesson);
        }
        // Read again, after the activation step above.
        int permittedItemCount = lesson.getItemCount();
        if (permittedItemCount > 0) {
            String countInString = String.valueOf(permittedItemCount);
            viewHolder.itemCountView.setText(countInString);
        } else {
            // A lesson still without items gets a disabled checkbox and is marked unselectable at
            // this position in the adapter's array.
            viewHolder.checkBox.setEnabled(false);
            adapter.selectable[position] = false;
        }
    }

}
