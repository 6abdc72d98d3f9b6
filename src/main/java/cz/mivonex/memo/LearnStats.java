/*
 * Immutable holder of three learning counts (new items, planned repetitions and final drill
 * items), with their sum available as a total.
 */
package cz.mivonex.memo;

public class LearnStats {
    public final int newLearningCount;

    public final int plannedRepetitionCount;

    public final int finalDrillCount;

    /**
     * Stores the counts as given; no range check is made, so negative values pass through.
     */
    public LearnStats(int newLearnigCount, int plannedRepetitionCount, int finalDrillCount) {
        super();
        this.newLearningCount = newLearnigCount;
        this.plannedRepetitionCount = plannedRepetitionCount;
        this.finalDrillCount = finalDrillCount;
    }

    public int getFinalDrillCount() {
        return this.finalDrillCount;
    }

    public int getNewLearningCount() {
        return this.newLearningCount;
    }

    public int getPlannedRepetitionCount() {
        return this.plannedRepetitionCount;
    }

    /**
     * Adds the three counts as int, so counts of 5, 12 and 3 give 20.
     */
    public int getTotalCount() {
        return this.newLearningCount + this.plannedRepetitionCount + this.finalDrillCount;
    }

    @Override
    public String toString() {
        return "LearningInfo [newLearnigCount=" + this.newLearningCount + ", plannedRepetitionCount=" + this.plannedRepetitionCount
                + ", finalDrillCount=" + this.finalDrillCount + "]";
    }
}
