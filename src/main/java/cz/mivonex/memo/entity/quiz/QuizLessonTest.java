/*
 * Runs a scored test that asks each learn-data entry once, in list order, using the answer count
 * as the index of the current question. getScore combines the maximum score, points for passes, a
 * penalty for errors and a time term; a score of at least MAX_SCORE passes.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.List;

public class QuizLessonTest extends AbstractQuizLessonRun {

	public static final int MAX_SCORE = 1000;
	public static final int POINTS_PER_PASS = 10;
	public static final int PENALTY_PER_ERROR = 45;
	public static final float INITIAL_BONUS = 12;
	public static final float POINTS_PER_ANSWER = 4.0f;
	public static final float TIME_WEIGHT = 3.0f;

	public final List<QuizLearnData> data;

	public QuizLessonTest(UserDatabase userDatabase, QuizLesson quizLesson, List<QuizLearnData> data) {
		super(userDatabase, quizLesson);
		this.data = data;
	}

	@Override
	public QuizLearnData getCurrentData() {
		int index = getAnswerCount();
		// Returns null once every entry has been answered, the same point at which isFinished
		// turns true.
		return index < getItemCount() ? data.get(index) : null;
	}

	/**
	 * The run must have been started, because getDuration throws otherwise.
	 */
	public synchronized int getScore() {
		int passPoints = getPasses() * POINTS_PER_PASS;
		int errorsPointsPenalty = getTotalErrors() * PENALTY_PER_ERROR;
		// Each answer earns 4 seconds, and every second over or under that moves the score by 3
		// points; 10 answers in 30 s give (40 - 30) * 3 = 30.
		float timeScore = (getAnswerCount() * POINTS_PER_ANSWER - getDurationSeconds()) * TIME_WEIGHT;
		// Example: 8 passes, 3 total errors and the 30 points above give 1000 + 80 - 135 + 30 =
		// 975, which is below MAX_SCORE, so the test is not passed.
		float score = getMaxScore() + passPoints - errorsPointsPenalty + timeScore;
		return Math.round(Math.max(score, 0.0f));
	}

	public synchronized boolean isFinished() {
		return getAnswerCount() >= getItemCount();
	}

	public synchronized boolean isPassed() {
		return getScore() >= MAX_SCORE;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public String toString() {
		return String.format("QuizLessonRun %s: %d / %d of %d", getQuizLesson().getDisplayName(), getPasses(), getMistakes(), getItemCount());
	}

	public int getMaxScore() {
		return MAX_SCORE;
	}

}
