package cz.mivonex.memo;

/**
 * Settings for practicing the hard items: those whose factor is below the limit.
 */
public class DifficultyPractice implements Marker2 {

	/**
	 * Items whose factor is below this value count as hard.
	 */
	public final float factor;
	/**
	 * The delay limit in hours.
	 */
	public final float maxHourDelay;

	public DifficultyPractice(float factor, float maxHourDelay) {
		this.factor = factor;
		this.maxHourDelay = maxHourDelay;
	}

	public float getFactor() {
		return factor;
	}

	public float getMaxHourDelay() {
		return maxHourDelay;
	}

	@Override
	public String toString() {
		return String.format("HardPracticeSettingsDTO [factor=%s, maxHourDelay=%s]", factor, maxHourDelay);
	}
}
