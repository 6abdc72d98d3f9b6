/*
 * Immutable practice settings holding a minimum number of lapses and a minimum delay in days. The
 * constructor throws IllegalArgumentException for a negative value of either one, while zero is
 * allowed.
 */
package cz.mivonex.memo;

public class RepetitionPractice implements cz.mivonex.memo.Marker2 {

	/**
	 * Defaults of five lapses and four days; the constructor itself does not use them.
	 */
	public static final int DEFAULT_MIN_LAPSES = 5;
	public static final float DEFAULT_MIN_DAY_DELAY = 4f;

	public final int minLapses;
	public final float minDayDelay;
	
	public RepetitionPractice(int minimumLapses, float minimumDayDelay) {
		if (minimumLapses < 0) {
			throw new IllegalArgumentException("Minimum lapses must be greater or equal to 0!");
		}
		if (minimumDayDelay < 0) {
			throw new IllegalArgumentException("Minimum delay must be greater or equal to 0!");
		}
		this.minLapses = minimumLapses;
		this.minDayDelay = minimumDayDelay;
	}

	public float getMinDayDelay() {
		return minDayDelay;
	}
	
	public int getMinLapses() {
		return minLapses;
	}

	@Override
	public String toString() {
		return String.format("LapsesPracticeSettingsDTO [minLapses=%s, minDayDelay=%s]", minLapses, minDayDelay);
	}
}
