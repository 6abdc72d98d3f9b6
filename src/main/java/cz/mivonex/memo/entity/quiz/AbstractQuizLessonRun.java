/*
 * Tracks one timed pass through a quiz lesson. Subclasses supply the current learn data and the
 * item count; this base class counts answers, attempts per answer and rejected tries, and measures
 * elapsed time. Each call to answer updates the current item's learn data and the counters, then
 * clears the bad-attempt count for the next question. start has to run before getDuration,
 * getDurationSeconds or getStartTime are used, and stop freezes the duration. The counter and
 * timing methods are synchronized on the instance.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.entity.database.UserDatabase;

/**
 * Base class of the central component of quiz - what common need a lesson run have.
 */
abstract public class AbstractQuizLessonRun {

	public final UserDatabase userDatabase;
	public final QuizLesson quizLesson;
	/**
	 * passes counts answers given on the first attempt and mistakes counts those that needed more;
	 * their sum is the answer count.
	 */
	public int passes;
	public int mistakes;
	public int attempts;
	/**
	 * Counts rejected tries on the question now shown; addBadAttempt raises it and answer resets
	 * it to zero.
	 */
	public int currentQuestionBadAttempts;
	public Long startTime;
	public Long endTime;

	public AbstractQuizLessonRun(UserDatabase userDatabase, QuizLesson quizLesson) {
		this.userDatabase = userDatabase;
		this.quizLesson = quizLesson;
	}

	public UserDatabase getUserDatabase() {
		return userDatabase;
	}

	abstract public QuizLearnData getCurrentData();

	public synchronized QuizLearnData answer(int attempts) {
		QuizLearnData data = getCurrentData();
		data.update(attempts);
		// For example, answer(3) adds one mistake and three attempts, so getExtraAttempts rises by
		// two.
		if (attempts == 1) {
			passes++;
		} else {
			mistakes++;
		}
		this.attempts += attempts;
		currentQuestionBadAttempts = 0;
		return data;
	}

	public synchronized int getAnswerCount() {
		return passes + mistakes;
	}

	public synchronized int getAttempts() {
		return attempts;
	}

	public synchronized int getCurrentQuestionBadAttempts() {
		return currentQuestionBadAttempts;
	}

	/**
	 * Duration in seconds.
	 */
	public synchronized float getDurationSeconds() {
		return getDuration() / 1000.0f;
	}

	public synchronized int getExtraAttempts() {
		return attempts - getAnswerCount();
	}

	/**
	 * Duration in milliseconds.
	 */
	public synchronized long getDuration() {
		if (!isStarted()) {
			throw new IllegalStateException("QuizLessonRun has not been started yet");
		}
		// While running, the value grows with the clock; after stop it stays fixed at endTime
		// minus startTime.
		return (endTime != null ? endTime : System.currentTimeMillis()) - startTime;
	}

	public synchronized long getStartTime() {
		return startTime;
	}

	public QuizLesson getQuizLesson() {
		return quizLesson;
	}

	public abstract int getItemCount();

	public synchronized int getPasses() {
		return passes;
	}

	/**
	 * Extra attempts plus invalid attempts on the current question.
	 */
	public synchronized int getTotalErrors() {
		// Example: 2 passes, 1 mistake and 5 attempts give 2 extra attempts; one bad try on the
		// current question makes 3.
		return getExtraAttempts() + currentQuestionBadAttempts;
	}

	public synchronized boolean isRunning() {
		return startTime != null && endTime == null;
	}

	public synchronized void addBadAttempt() {
		currentQuestionBadAttempts++;
	}

	public synchronized boolean isStarted() {
		return startTime != null;
	}

	public synchronized int getMistakes() {
		return mistakes;
	}

	public synchronized void start() {
		startTime = System.currentTimeMillis();
	}

	public synchronized void stop() {
		endTime = System.currentTimeMillis();
	}

}
