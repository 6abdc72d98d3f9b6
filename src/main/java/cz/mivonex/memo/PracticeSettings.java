package cz.mivonex.memo;

/**
 * Practice settings.
 */
public class PracticeSettings implements Marker2 {

    /**
     * Default maximum hour delay.
     */
    public static final int DEFAULT_MAX_HOUR_DELAY = 48;
    /**
     * Default maximum grade.
     */
    public static final GradeKey DEFAULT_MAX_GRADE = GradeKey.D;

    public final int maxHourDelay;
    public final GradeKey maxGrade;

    /**
     * A zero delay is allowed; negative delays are rejected.
     */
    public PracticeSettings(GradeKey maxGrade, int maxHourDelay) {
        if (maxHourDelay < 0) {
            throw new IllegalArgumentException("Maximum hour delay must be greater or equal to 0!");
        }
        this.maxHourDelay = maxHourDelay;
        this.maxGrade = maxGrade;
    }

    /**
     * Get the maximum hour delay.
     *
     * @return maximum hour delay
     */
    public int getMaxHourDelay() {
        return maxHourDelay;
    }

    /**
     * Get maximum grade to practice.
     *
     * @return the maximum grade
     */
    public GradeKey getMaxGrade() {
        return maxGrade;
    }

    @Override
    public String toString() {
        // The label in this text differs from the class name.
        return String.format("LastPracticeSettingsDTO [maxGrade=%s,maxHourDelay=%s]", maxGrade, maxHourDelay);
    }
}
