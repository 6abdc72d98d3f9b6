/*
 * Keeps the test history of one lesson for one user database: results in the order they were
 * added, plus the highest score seen, which decides whether the lesson counts as passed. The
 * three-argument constructor copies each result for another user database and lesson. Histories
 * sort by lesson order.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.Entity;
import cz.mivonex.memo.PrimaryKey;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.entity.database.UserDatabase;

import java.util.ArrayList;
import java.util.List;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class QuizLessonTestResults implements Entity, Comparable<QuizLessonTestResults> {
	@PrimaryKey
	public long id;
	public UserDatabase userDatabase;
	public QuizLesson quizLesson;
	public List<QuizLessonTestResult> results; // in order of addition
	/**
	 * Starts at 0 and only addResult raises it; the results list is never rescanned.
	 */
	public int bestScore;

	public QuizLessonTestResults() {}

	public QuizLessonTestResults(UserDatabase userDatabase, QuizLesson quizLesson) {
		Preconditions2.checkNotNull(userDatabase);
		Preconditions2.checkNotNull(quizLesson);
		this.userDatabase = userDatabase;
		this.quizLesson = quizLesson;
		results = new ArrayList<>(1);
	}

	public QuizLessonTestResults(UserDatabase userDatabase, QuizLesson quizLesson, QuizLessonTestResults other) {
		this.userDatabase = userDatabase;
		this.quizLesson = quizLesson;
		// Copied as stored, not recomputed from the copied results.
		this.bestScore = other.bestScore;
		List<QuizLessonTestResult> otherTresults = other.getResults();
		results = new ArrayList<>(otherTresults.size());
		for (QuizLessonTestResult result : otherTresults) {
			// Each result is copied with QuizLessonTestResult's copy constructor, so the two
			// histories hold separate result objects.
			results.add(new QuizLessonTestResult(result));
		}
	}

	public UserDatabase getUserDatabase() {
		return userDatabase;
	}

	public void addResult(QuizLessonTestResult result) {
		results.add(result);
		// A tie leaves bestScore unchanged; scores of 950, 1020 and 980 leave 1020.
		if (result.getScore() > bestScore) {
			bestScore = result.getScore();
		}
	}

	@Override
	public int compareTo(QuizLessonTestResults o2) {
		// Sorts by the lessons' order values.
		return quizLesson.compareTo(o2.quizLesson);
	}

	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return quizLesson.getDisplayName();
	}

	public QuizLesson getQuizLesson() {
		return quizLesson;
	}

	public boolean isPassed() {
		// The lesson stays passed once any added result has reached MAX_SCORE, even if later
		// scores are lower.
		return bestScore >= QuizLessonTest.MAX_SCORE;
	}

	public int getBestScore() {
		return bestScore;
	}

	@Override
	public String toString() {
		return String.format("QuizLessonTestResults [id=%s, userDatabase=%s, lesson=%s, results=%s, bestScore=%s]", id, userDatabase, quizLesson, results, bestScore);
	}

	public List<QuizLessonTestResult> getResults() {
		return results;
	}

}
