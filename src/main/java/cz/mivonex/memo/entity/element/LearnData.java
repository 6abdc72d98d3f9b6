/*
 * Holds one user's spaced-repetition state for a single learn item: counters of passes, lapses,
 * repetitions and final drills, the A-Factor and U-Factor, the last grade, and the dates of the
 * last and next repetition. A new record starts empty through clear. Then start, recordDrill,
 * applyRepetition and recordGrade move it forward, and each checks its inputs through the private
 * setters. The interval and lastRepetition together fix nextRepetition, which setInterval
 * recomputes whenever the interval changes. toDto and toDtoList turn the state into LearnData2
 * records, converting the stored grade code to a GradeKey.
 */
package cz.mivonex.memo.entity.element;

import cz.mivonex.memo.LearnData2;

import cz.mivonex.memo.ByteArrays;
import cz.mivonex.memo.CardLearningState;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.GradeKey;
import cz.mivonex.memo.entity.database.UserDatabase;
import cz.mivonex.memo.entity.database.settings.UserDatabaseSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class LearnData implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Added to lastRepetition through DateUtils.addDays to give nextRepetition, and kept
	 * non-negative by setInterval.
	 */
	public float interval;

	public int passes;
	public int lapses;
	public int repetitions;
	public int finalDrills;
	public Date started;
	public Date lastRepetition;
	public Date nextRepetition;
	/**
	 * Kept within 1.0 to 7.0 by the constructor and setAFactor. clear sets it to 0, outside that
	 * range, until start gives it a value.
	 */
	public float aFactor;
	/**
	 * After start it holds the first interval. After a correct repetition it holds the ratio of
	 * the new interval to the previous one, and after a failed repetition the new interval itself.
	 */
	public float uFactor;
	/**
	 * Raw code of the last Grade, or null when no grade has been recorded; getLastGrade decodes
	 * it.
	 */
	public Byte lastGradeCode;
	public boolean lastQuestionReverse;

	public UserDatabase userDatabase;

	public LearnItem learnItem;

	// ///////Constructors//////////

	public LearnData() {
	}

	public LearnData(LearnItem learnItem, UserDatabase userDatabase) {
		this.learnItem = learnItem;
		this.userDatabase = userDatabase;
		// clear makes a new record begin with zero counters, null dates and no grade.
		clear();
	}

	public LearnData(LearnItem learnItem, UserDatabase userDatabase, float interval, Date lastRepetition, int passes,
			int lapses, float aFactor, float uFactor) {

		if (interval < 0)
			throw new IllegalArgumentException("Interval can not have negative value");
		if (passes < 0)
			throw new IllegalArgumentException("Passes can not have negative value");
		if (lapses < 0)
			throw new IllegalArgumentException("Lapses can not have negative value");
		if (aFactor > 7.0F || aFactor < 1.0F)
			throw new IllegalArgumentException("A-Factor " + aFactor + " is out of range: " + 1.0F + "-"
					+ 7.0F);
		if (uFactor < 0)
			throw new IllegalArgumentException("U-Factor " + uFactor + " can not have negative value");

		this.learnItem = learnItem;
		this.userDatabase = userDatabase;

		this.lastRepetition = lastRepetition;
		// Example: passes 3 and lapses 2 give 4 repetitions; passes 0 and lapses 2 give 2.
		this.repetitions = passes > 0 ? (passes + lapses) - 1 : lapses;
		this.passes = passes;
		this.lapses = lapses;
		this.aFactor = aFactor;
		this.uFactor = uFactor;

		// Runs after lastRepetition is assigned, because setInterval derives nextRepetition from
		// it; started and finalDrills keep their default values.
		setInterval(interval);

	}

	// ///////Public Methods//////////

	public void copyFrom(CardLearningState source) {
		// Copies every learning field as given, including nextRepetition, which is not recomputed;
		// learnItem and userDatabase stay as they were.
		this.interval = source.getInterval();
		this.repetitions = source.getRepetitions();
		this.finalDrills = source.getFinalDrills();
		this.passes = source.getPasses();
		this.lapses = source.getLapses();
		this.started = source.getStarted();
		this.lastRepetition = source.getLastRepetition();
		this.nextRepetition = source.getNextRepetition();
		this.aFactor = source.getAFactor();
		this.uFactor = source.getUFactor();
		this.lastGradeCode = source.getLastGradeCode();
		this.lastQuestionReverse = source.isLastQuestionReverse();
	}

	public boolean hasLastRepetition() {
		return lastRepetition != null;
	}

	/**
	 * @return {@link #finalDrills} + 1, plus the repetitions if has been repeated; the same count as
	 *         CardLearningState.getDrillCount
	 */
	public int getDueDrillCount() {
		// Example: finalDrills 2 and repetitions 3 give 6. With no repetitions but a
		// nextRepetition set, finalDrills 2 gives 3, and with neither the result is 0.
		if (repetitions > 0)
			return finalDrills + 1 + repetitions;
		else
			return nextRepetition != null ? finalDrills + 1 : 0;
	}

	public boolean isDue(int randomUntil100) {
		// Three cases. An item with no passes and no repetitions compares the random value with
		// MAX_REVERSE_ANSWER_PERCENTAGE. A last failed grade returns the stored question
		// direction. Everything else is decided by ByteArrays.accumulateHit on the pass count.
		if (passes == 0 && repetitions == 0)
			return randomUntil100 >= UserDatabaseSettings.MAX_REVERSE_ANSWER_PERCENTAGE;
		else {
			Grade lastGrade = getLastGrade();
			if (lastGrade != null && lastGrade.isFailed())
				// after a failed grade the direction of the last question decides
				return isLastQuestionReverse();
			else {
				return ByteArrays.accumulateHit(passes, randomUntil100);
			}
		}
	}

	/**
	 * Maps an A-Factor from the range 1-7 onto 0-1.
	 */
	public static float normalizeAFactor(float aFactor) {
		// Example: 1 maps to 0, 4 to 0.5 and 7 to 1.
		return (aFactor - 1) / 6;
	}

	// ///////Getters/Setters//////////

	public Date getStarted() {
		return started;
	}

	public Date getLastRepetition() {
		return this.lastRepetition;
	}

	public Date getNextRepetition() {
		return this.nextRepetition;
	}

	public LearnItem getLearnItem() {
		return this.learnItem;
	}

	public UserDatabase getUserDatabase() {
		return this.userDatabase;
	}

	public float getInterval() {
		return interval;
	}

	public int getPasses() {
		return passes;
	}

	public int getRepetitions() {
		return repetitions;
	}

	public int getFinalDrills() {
		return finalDrills;
	}

	public int getSuccessCount() {
		// Example: 5 repetitions with 2 lapses give 3.
		return repetitions - lapses;
	}

	/**
	 * @see #aFactor
	 */
	public float getAFactor() {
		return this.aFactor;
	}

	public void setInterval(float interval) {
		if (interval < 0)
			throw new IllegalArgumentException("Interval " + interval + " can not have negative value");
		this.interval = interval;
		// nextRepetition follows whatever lastRepetition holds at this moment, so a later change
		// of lastRepetition does not move it.
		this.nextRepetition = DateUtils.addDays(lastRepetition, interval);
	}

	public int getLapses() {
		return lapses;
	}

	/**
	 * @see #uFactor
	 */
	public Float getUFactor() {
		return uFactor;
	}

	public Byte getLastGradeCode() {
		return this.lastGradeCode;
	}

	public Grade getLastGrade() {
		return lastGradeCode != null ? Grade.fromCode(lastGradeCode) : null;
	}

	public boolean isLastQuestionReverse() {
		return this.lastQuestionReverse;
	}

	public void setLearnItem(LearnItem learnItem) {
		this.learnItem = learnItem;
	}

	public void clear() {

		interval = 0;

		repetitions = 0;
		finalDrills = 0;
		passes = 0;
		lapses = 0;
		started = null;
		lastRepetition = null;
		nextRepetition = null;
		aFactor = 0;
		uFactor = 0;
		lastGradeCode = null;
		lastQuestionReverse = false;

	}

	public boolean start(float aFactor, float interval, boolean lastDrillCorrect) {
		// setAFactor runs first, so an out-of-range A-Factor throws before anything changes. A
		// negative interval throws only after the A-Factor is stored.
		setAFactor(aFactor);
		setInterval(interval);
		// The first interval also becomes the U-Factor.
		setUFactor(interval);
		started = new Date();
		// Only a correct first drill counts as a pass; the flag is returned unchanged.
		if (lastDrillCorrect)
			passes = 1;
		return lastDrillCorrect;
	}

	public void recordGrade(Grade lastGrade, boolean lastQuestionIsReverse) {
		this.lastGradeCode = lastGrade.getCode();
		this.lastQuestionReverse = lastQuestionIsReverse;
		// Stamps the current time, which a following setInterval uses as the base for
		// nextRepetition.
		lastRepetition = new Date();
	}

	public boolean recordDrill(float aFactor, boolean lastDrillCorrect) {
		setAFactor(aFactor);
		// Final drills are counted whether correct or not, and leave the interval and dates
		// untouched.
		finalDrills++;
		// Only the first correct drill sets passes to 1; later correct drills do not raise it.
		if (passes == 0 && lastDrillCorrect)
			passes = 1;
		return lastDrillCorrect;
	}

	public boolean applyRepetition(float aFactor, float newInterval, boolean lastDrillCorrect) {

		// Read before setInterval overwrites it, because a correct answer needs the previous
		// interval for the U-Factor ratio.
		float lastInterval = this.interval;

		setAFactor(aFactor);
		setInterval(newInterval);

		repetitions++;
		if (lastDrillCorrect) {
			passes++;
			// Example: an interval growing from 4 to 10 stores a U-Factor of 2.5.
			setUFactor(newInterval / lastInterval);
		} else {
			// A failure resets the pass streak to 0, counts a lapse and stores the new interval
			// itself as the U-Factor.
			passes = 0;
			lapses++;
			setUFactor(newInterval);
		}

		return lastDrillCorrect;
	}

	private void setUFactor(float uFactor) {
		if (uFactor < 0)
			throw new IllegalArgumentException("U-Factor " + uFactor + " can not have negative value");
		this.uFactor = uFactor;
	}

	private void setAFactor(float aFactor) {
		if (aFactor < 1.0F || aFactor > 7.0F)
			throw new IllegalArgumentException("A-Factor " + aFactor + " is out of range " + 1.0F + "-"
					+ 7.0F);
		this.aFactor = aFactor;
	}

	@Override
	public String toString() {
		return String.format(
				"LearnData [passes=%s, lapses=%s, interval=%s, aFactor=%s, uFactor=%s, lastRepetition=%s, nextRepetition=%s]",
				passes, lapses, interval, aFactor, uFactor, lastRepetition, nextRepetition);
	}

	public static List<LearnData2> toDtoList(Collection<LearnData> learnDatas) {
		// Keeps the iteration order of the given collection, with one LearnData2 per element.
		List<LearnData2> result = new ArrayList<>(learnDatas.size());
		for (LearnData learnData : learnDatas) {
			result.add(learnData.toDto());
		}
		return result;
	}

	public LearnData2 toDto() {
		GradeKey gradeKey = null;
		// The GradeKey stays null when no grade has been recorded.
		if (lastGradeCode != null)
			gradeKey = getLastGrade().toGradeKey();
		return new LearnData2(interval, repetitions, finalDrills, passes, lapses, started, lastRepetition,
				nextRepetition, aFactor, uFactor, gradeKey);
	}

}
