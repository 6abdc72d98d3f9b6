/*
 * Stores a snapshot of one test: score, passes, mistakes, duration in milliseconds and the time
 * the snapshot was made. Results sort by date. The copy constructor duplicates a result field by
 * field, except for id.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.PrimaryKey;

import java.util.Date;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class QuizLessonTestResult implements Comparable<QuizLessonTestResult> {
	@PrimaryKey
	public long id;
	public int score;
	public int passes;
	public int mistakes;
	public long duration;
	public Date date;

	public QuizLessonTestResult() {}

	public QuizLessonTestResult(QuizLessonTest test) {
		// Each value is read once here, so later changes to the test leave the result unchanged;
		// the test must have been started, because getDuration throws otherwise.
		this.score = test.getScore();
		this.passes = test.getPasses();
		this.mistakes = test.getMistakes();
		this.duration = test.getDuration();
		this.date = new Date();
	}

	/**
	 * id is not copied and stays 0, and date refers to the same Date object as in the source.
	 */
	public QuizLessonTestResult(QuizLessonTestResult result) {
		this.score = result.score;
		this.passes = result.passes;
		this.mistakes = result.mistakes;
		this.duration = result.duration;
		this.date = result.date;
	}

	@Override
	public int compareTo(QuizLessonTestResult o2) {
		// Earlier results sort first.
		return date.compareTo(o2.date);
	}

	public Date getDate() {
		return date;
	}

	public long getDuration() {
		return duration;
	}

	public int getScore() {
		return score;
	}

	public int getPasses() {
		return passes;
	}

	public int getMistakes() {
		return mistakes;
	}

	@Override
	public String toString() {
		return String.format("QuizLessonTestResult [id=%s, date=%s, score=%s, passes=%s, mistakes=%s, duration=%s]", id, date, score, passes, mistakes, duration);
	}

}
