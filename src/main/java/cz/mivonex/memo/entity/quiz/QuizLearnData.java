/*
 * Holds one user's learning record for one item: repetitions, first-try passes, extra attempts and
 * a level. update raises the level on first-try answers and lowers it on mistakes, scaled by the
 * time since the last repetition. Runs call update through AbstractQuizLessonRun.answer, and study
 * queues order records by level. The three-argument constructor carries the statistics over to
 * another user database and item.
 */
package cz.mivonex.memo.entity.quiz;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.Preconditions2;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.element.Item;

import java.io.Serializable;
import java.util.Date;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class QuizLearnData implements Serializable {
	/**
	 * Level of a record that has never been answered; update never lets the level drop below zero.
	 */
	public static final float INITIAL_LEVEL = 3.0f;
	public static final double MISTAKE_PENALTY = 0.3;

	public static final long serialVersionUID = 1L;

	public UserDatabase userDatabase;
	public Item item;
	public int repetitions;
	public int passes;
	public int mistakes;
	public float level;
	public Date lastRepetition;
	public Date started;

	public QuizLearnData() {}

	public QuizLearnData(UserDatabase userDatabase, Item item) {
		Preconditions2.checkNotNull(item);
		Preconditions2.checkNotNull(userDatabase);
		// The item must come from the same database as the user database.
		Preconditions2.equals(item.getDatabase(), userDatabase.getDatabase());
		this.userDatabase = userDatabase;
		this.item = item;
		level = INITIAL_LEVEL;
	}

	/** Creates a copy (for another UserDatabase). */
	public QuizLearnData(UserDatabase userDatabase, Item item, QuizLearnData other) {
		this.userDatabase = userDatabase;
		this.item = item;
		repetitions = other.repetitions;
		passes = other.passes;
		mistakes = other.mistakes;
		level = other.level;
		started = other.started;
		lastRepetition = other.lastRepetition;
	}

	public UserDatabase getUserDatabase() {
		return userDatabase;
	}

	public int getFailures() {
		// Repetitions that were not passed on the first attempt.
		return repetitions - passes;
	}

	public Date getLastRepetition() {
		return lastRepetition;
	}

	public Item getItem() {
		return item;
	}

	public float getLevel() {
		return level;
	}

	public int getPasses() {
		return passes;
	}

	public int getRepetitions() {
		return repetitions;
	}

	public Date getStarted() {
		return started;
	}

	public int getMistakes() {
		return mistakes;
	}

	public Float getTimeSinceLastRepetition() {
		// Elapsed time from DateUtils.daysBetween, or null before the first update.
		return lastRepetition != null ? DateUtils.daysBetween(new Date(), lastRepetition) : null;
	}

	public float getPassRatio() {
		// With zero repetitions this is the float division 0/0, which yields NaN.
		return (float) passes / repetitions;
	}

	@Override
	public String toString() {
		return String.format("QuizLearnData [item=%s, passes=%d/%d, level=%s]", item.getDataText(), passes, repetitions, level);
	}

	/**
	 * Learning algorithm needs to be best matching human manner: making mistake recently has higher impact than long time ago.
	 * @param attempts number of times user needed to type the answer
	 */
	public void update(int attempts) {
		if (repetitions == 0) {
			started = new Date();
		}
		double change;
		// Read before lastRepetition is overwritten, so the gain or loss depends on the gap since
		// the previous answer.
		Float timeSinceLastRepetition = getTimeSinceLastRepetition();
		repetitions++;
		if (attempts == 1) {
			passes++;
			// A first-try pass adds log10(t + e), which is about 0.43 right after a repetition and
			// about 0.99 after 7; the very first pass adds 1.0.
			change = (timeSinceLastRepetition != null) ? Math.log10(timeSinceLastRepetition + Math.E) : 1.0;
		} else {
			mistakes += (attempts - 1);
			// A miss subtracts 0.3 times attempts times a factor capped at 1. When t is 0.1 the
			// factor is capped at 1, so two attempts cost 0.6. After a long gap the factor nears
			// log10(e), about 0.43, so the same miss costs about 0.26 and recent mistakes weigh
			// more.
			change = (timeSinceLastRepetition != null) ? -MISTAKE_PENALTY * (attempts) * Math.min(Math.log10(1.0f / timeSinceLastRepetition + Math.E), 1.0) : -MISTAKE_PENALTY * (attempts);
		}
		// The level is clamped at zero, so it never goes negative.
		level = (float) Math.max(level + change, 0);
		lastRepetition = new Date();
	}

}
