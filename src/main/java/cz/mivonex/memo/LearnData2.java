package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Date;

/**
 * Data object providing learning information
 */
public class LearnData2 implements Serializable {

	public static final float GRADE_ZERO = 0.0f;

	public static final float GRADE_ONE = 1.0f;

	public static final float GRADE_SEVEN = 7.0f;

	public static final float GRADE_SIX = 6.0f;

	public static final float GRADE_THREE = 3.0f;

	public static final float GRADE_FOUR = 4.0f;

	/**
	 * Java serialization matches stored objects by this id, so field changes without a new id can
	 * break reading older data.
	 */
	public static final long serialVersionUID = 1L;

	public final float interval;

	public final int repetitions;

	public final int finalDrills;

	public final int passes;

	public final int lapses;

	/**
	 * Date is mutable and stored by reference. final fixes only the reference, and the getters
	 * return the same object.
	 */
	public final Date started;

	public final Date lastRepetition;

	public final Date nextRepetition;

	public final float aFactor;

	public final float uFactor;

	public final GradeKey lastGrade;

	/**
	 * Create new LearnData object
	 *
	 * @param interval Interval
	 * @param repetitions Number of repetitions
	 * @param finalDrills Number of final drills
	 * @param passes Number of passes
	 * @param lapses Number of lapses
	 * @param started Start time
	 * @param lastRepetition Time of last repetition
	 * @param nextRepetition Time of next repetition
	 * @param easinessFactor A-factor
	 * @param uFactor U-factor
	 * @param lastGrade Last grade
	 */
	public LearnData2(final float interval, final int repetitions, final int finalDrills, final int passes,
			final int lapses, final Date started, final Date lastRepetition, final Date nextRepetition,
			final float easinessFactor, final float uFactor, final GradeKey lastGrade) {
		this.interval = interval;
		this.repetitions = repetitions;
		this.finalDrills = finalDrills;
		this.passes = passes;
		this.lapses = lapses;
		this.started = started;
		this.lastRepetition = lastRepetition;
		this.nextRepetition = nextRepetition;
		// The constructor parameter easinessFactor is stored here.
		this.aFactor = easinessFactor;
		this.uFactor = uFactor;
		this.lastGrade = lastGrade;
	}

	/**
	 * Get last grade
	 *
	 * @return Grade of last repetition
	 */
	public GradeKey getLastGrade() {
		return lastGrade;
	}

	/**
	 * Get A-factor
	 *
	 * @return A-factor
	 */
	public float getAFactor() {
		return aFactor;
	}

	/**
	 * Get number of lapses
	 *
	 * @return Number of lapses
	 */
	public int getLapses() {
		return lapses;
	}

	/**
	 * Get date of last repetition
	 *
	 * @return Date of last repetition
	 */
	public Date getLastRepetition() {
		return lastRepetition;
	}

	/**
	 * Get interval
	 *
	 * @return Interval
	 */
	public float getInterval() {
		return interval;
	}

	/**
	 * Get time of next repetition
	 *
	 * @return Date of next repetition
	 */
	public Date getNextRepetition() {
		return nextRepetition;
	}

	/**
	 * Get number of passes
	 *
	 * @return Number of passes
	 */
	public int getPasses() {
		return passes;
	}

	/**
	 * Get number of repetitions
	 *
	 * @return Repetition counter
	 */
	public int getRepetitions() {
		return repetitions;
	}

	/**
	 * Get start time
	 *
	 * @return Date of start
	 */
	public Date getStarted() {
		return started;
	}

	/**
	 * Get U-factor
	 *
	 * @return U-factor
	 */
	public Float getUFactor() {
		// Autoboxes the primitive field, so the result is never null.
		return uFactor;
	}


	public int getFinalDrills() {
		return finalDrills;
	}


	@Override
	public String toString() {
		// The label reads LearnDataDTO, not the class name. Dates are printed with Date.toString.
		return String.format(
				"LearnDataDTO [interval=%s, repetitions=%s, finalDrills=%s, passes=%s, lapses=%s, started=%s, lastRepetition=%s, nextRepetition=%s, aFactor=%s, uFactor=%s, lastGrade=%s]",
				interval, repetitions, finalDrills, passes, lapses, started, lastRepetition, nextRepetition, aFactor, uFactor, lastGrade);
	}
}
