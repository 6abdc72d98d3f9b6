/*
 * Holds fixed totals of study activity from a first day onward and derives figures from them:
 * repetitions are passes plus lapses, the grand total adds new learnings and final drills, and the
 * pass rate is a percentage of repetitions.
 */
package cz.mivonex.memo;

import java.util.Date;

public class DatabaseHistory {

    public final Date firstDay;
    public final int newLearnings;
    public final int repetitionPasses;
    public final int repetitionLapses;
    public final int finalDrills;

    public DatabaseHistory(Date firstDay, int totalNewLearnings, int totalRepetitionPasses, int totalRepetitionLapses,
            int totalFinalDrills) {
        this.firstDay = firstDay;
        this.newLearnings = totalNewLearnings;
        this.repetitionPasses = totalRepetitionPasses;
        this.repetitionLapses = totalRepetitionLapses;
        this.finalDrills = totalFinalDrills;
    }

    public Date getFirstDay() {
        return firstDay;
    }

    public float getRepetitionPassRate() {
        // Float division: 30 passes and 10 lapses give 30 * 100 / 40 = 75.0, while zero
        // repetitions yield NaN rather than an exception.
        return (float)this.getRepetitionPasses() * 100f / this.getTotalRepetitions();
    }

    public int getFinalDrills() {
        return finalDrills;
    }

    public int getTotal() {
        // Counts new learnings, both repetition outcomes and final drills once each.
        return this.getNewLearnings() + this.getTotalRepetitions() + this.getFinalDrills();
    }

    public int getNewLearnings() {
        return newLearnings;
    }

    public int getRepetitionLapses() {
        return repetitionLapses;
    }

    public int getRepetitionPasses() {
        return repetitionPasses;
    }

    public int getTotalRepetitions() {
        return repetitionPasses + repetitionLapses;
    }

    @Override
    public String toString() {
        String format = "UserDatabaseHistoryDTO [firstDay=%s, totalNewLearnings=%s, "
                + "totalRepetitionPasses=%s, totalRepetitionLapses=%s, "
                + "totalFinalDrills=%s]";
        // A null firstDay prints as null.
        return String.format(format, firstDay, newLearnings, repetitionPasses, repetitionLapses, finalDrills);
    }

}
