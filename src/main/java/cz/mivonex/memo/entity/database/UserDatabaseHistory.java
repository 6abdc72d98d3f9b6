/*
 * Counts answers per grade for three kinds of study (new learnings, repetitions and final drills),
 * each in an int array indexed by Grade ordinal, along with the first day of study. The main
 * constructor seeds only the repetition counts, splitting one total by fixed ratios. add spreads
 * bulk totals over the grades in a fixed pattern, while the three single-grade methods count one
 * answer each. The totals, and the split of repetitions into A to C and D to F, feed toView.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DateUtils;
import cz.mivonex.memo.DatabaseHistory;
import cz.mivonex.memo.entity.element.Grade;

import java.util.Arrays;
import java.util.Date;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class UserDatabaseHistory {

    public final int[] newLearningGrades;
    public final int[] repetitionGrades;
    public final int[] finalDrillGrades;
    public Date firstDay;

    // spreads the given totals over the grade counters
    public void add(int sumRepetitions, int sumLowRepetitions, int sumFinalDrills,
            int totalNewLearnings) {
        // New learnings left once repetitions and drills are taken off; 10, 3 and 2 leave 5. Zero
        // or less skips the loop.
        int toDistribute = totalNewLearnings - sumRepetitions - sumFinalDrills;

        // Starts at 2 and spreads all toDistribute units. i % 5 cycles the
        // offsets 2,3,4,0,1. Example: toDistribute 6 adds to offsets 2,3,4(E, moved to F),0,1,2.
        for (int i = 2; i < toDistribute + 2; i++) {
            int offset = Grade.A.ordinal() + i % 5;
            if (offset == Grade.E.ordinal()) { // E is counted as F
                offset = Grade.F.ordinal();
            }
            newLearningGrades[offset]++;
        }

        int sumHighRepetitions = sumRepetitions - sumLowRepetitions;
        // Four high repetitions give offsets 1, 2, 0, 1 from A: two to A+1, and one each to A+2
        // and A.
        for (int i = 1; i <= sumHighRepetitions; i++) {
            int offset = i % 3;
            repetitionGrades[Grade.A.ordinal() + offset]++;
        }
        // Low repetitions alternate D, F, D, F starting at D, so three give D twice and F once.
        for (int i = 1; i <= sumLowRepetitions; i++) {
            int offset = (i % 2 == 1) ? Grade.D.ordinal() : Grade.F.ordinal();
            repetitionGrades[offset]++;
        }
        // Offsets cycle 1, 2, 3, 0 from A, so five drills give two at A+1 and one each at A+2, A+3
        // and A.
        for (int i = 1; i <= sumFinalDrills; i++) {
            int offset = i % 4;
            finalDrillGrades[Grade.A.ordinal() + offset]++;
        }
    }

    public float getAgeInDays() {
        return DateUtils.daysBetween(new Date(), firstDay);
    }

    public int getNewLearningTotal() {
        return sumGrades(newLearningGrades);
    }

    public int getRepetitionTotal() {
        return sumGrades(repetitionGrades);
    }

    public int getFinalDrillTotal() {
        return sumGrades(finalDrillGrades);
    }

    public int getTotal() {
        return getNewLearningTotal() + getRepetitionTotal() + getFinalDrillTotal();
    }

    private int sumGrades(int[] grades) {
        int count = 0;
        for (int total : grades) {
            count += total;
        }
        return count;
    }

    public int getLowRepetitions() {
        return repetitionGrades[Grade.D.ordinal()] + repetitionGrades[Grade.E.ordinal()]
                + repetitionGrades[Grade.F.ordinal()];
    }

    public int getHighRepetitions() {
        return repetitionGrades[Grade.A.ordinal()] + repetitionGrades[Grade.B.ordinal()]
                + repetitionGrades[Grade.C.ordinal()];
    }

    public UserDatabaseHistory(Date firstDay, int total) {
        this.firstDay = firstDay == null ? new Date() : firstDay;
        // Each array has one slot per Grade, so incrementGrade can index any grade's ordinal.
        newLearningGrades = new int[Grade.values().length];
        repetitionGrades = new int[Grade.values().length];
        finalDrillGrades = new int[Grade.values().length];

        {
            // initial repetitions are split over the grades by fixed ratios, the rest goes to F
            int total_a = (int) (total * 0.1);
            int total_b = (int) (total * 0.4);
            int total_c = (int) (total * 0.25);
            int total_d = (int) (total * 0.2);
            repetitionGrades[Grade.A.ordinal()] = total_a;
            repetitionGrades[Grade.B.ordinal()] = total_b;
            repetitionGrades[Grade.C.ordinal()] = total_c;
            repetitionGrades[Grade.D.ordinal()] = total_d;
            // Takes up what truncation left: total 10 gives 1, 4, 2 and 2 for A to D, and 1 for F.
            // The counts still sum to total because F is 0 when summed.
            repetitionGrades[Grade.F.ordinal()] = total - sumGrades(repetitionGrades);
        }
    }

    public UserDatabaseHistory() {
        // With no start date given, firstDay is now and all counts are zero.
        this(new Date(), 0);
    }

    public Date getFirstDay() {
        return firstDay;
    }

    @Override
    public String toString() {
        return String
                .format("UserDatabaseHistory [firstDay=%s, totalNewLearnings=%s, totalRepetitions=%s, "
                        + "totalFinalDrills=%s, repetitionGrades=%s]", firstDay,
                        getNewLearningTotal(), getRepetitionTotal(), getFinalDrillTotal(),
                        Arrays.toString(repetitionGrades));
    }

    public int[] getNewLearningGrades() {
        return newLearningGrades;
    }

    public int[] getRepetitionGrades() {
        return repetitionGrades;
    }

    public int[] getFinalDrillGrades() {
        return finalDrillGrades;
    }

    public DatabaseHistory toView() {
        // Repetitions are passed split into high (A, B, C) and low (D, E, F) counts, while new
        // learnings and drills go as totals.
        return new DatabaseHistory(firstDay, getNewLearningTotal(), getHighRepetitions(),
                getLowRepetitions(), getFinalDrillTotal());
    }

    public void setFirstDay(Date firstDay) {
        this.firstDay = firstDay;
    }

    public void addNewLearningGrade(Grade grade) {
        incrementGrade(newLearningGrades, grade);
    }
    
    public void addFinalDrillGrade(Grade grade) {
        incrementGrade(finalDrillGrades, grade);
    }
    
    // NOTE!!! low score does not reset the grade!!
    public void addRepetitionGrade(Grade grade) {
        incrementGrade(repetitionGrades, grade);
    }
    
    private void incrementGrade(int []values, Grade grade) {
        values[grade.ordinal()]++;
    }

}
