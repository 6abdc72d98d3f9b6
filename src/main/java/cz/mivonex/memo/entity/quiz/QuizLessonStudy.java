/*
 * Runs a study session in which each answered item goes back into a level-sorted queue, and the
 * head of the queue is the current question.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.List;

public class QuizLessonStudy extends AbstractQuizLessonRun {

	public final QuizLessonStudyQueue queue;
	/** Minimal number of items between repetitions of the same items. */
	public final int minItemsBefore;

	public QuizLessonStudy(UserDatabase userDatabase, QuizLesson quizLesson, List<QuizLearnData> data, int minItemsBefore) {
		super(userDatabase, quizLesson);
		queue = new QuizLessonStudyQueue(data);
		this.minItemsBefore = minItemsBefore;
	}

	@Override
	public QuizLearnData getCurrentData() {
		return queue.getFirst();
	}

	@Override
	public synchronized QuizLearnData answer(int passes) {
		// super.answer has to update the level first, because reinsert uses the new level and
		// minItemsBefore to choose where the item comes back.
		QuizLearnData data = super.answer(passes);
		queue.reinsert(data, minItemsBefore);
		return data;
	}

	public int getMinItemsBefore() {
		return minItemsBefore;
	}

	@Override
	public int getItemCount() {
		return queue.size();
	}

	@Override
	public String toString() {
		return String.format("QuizLessonStudy %s: %d / %d", getQuizLesson().getDisplayName(), getPasses(), getMistakes());
	}

}
