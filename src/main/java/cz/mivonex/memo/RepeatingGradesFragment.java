/*
 * Statistic chart fragment, titled by stat_repeatingGrades, whose data are one GradeCount per
 * Grade in enum order, taken from the repetition grade counts of the user database history.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Grade;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart of the grades given in repetitions, one bar per grade.
 */
public class RepeatingGradesFragment extends StatisticGraphFragment {

    public RepeatingGradesFragment() {
        super(R.string.stat_repeatingGrades);
    }

    @Override
    public List<? extends KeyValue> getData() {
        int[] counts = getRepository().getUserDatabase().getHistory().getRepetitionGrades();
        List<KeyValue> entries = new ArrayList<>();
        for (Grade grade : Grade.values()) {
            // The counts array is indexed by grade ordinal, so it needs a slot for every Grade or
            // this throws ArrayIndexOutOfBoundsException.
            entries.add(new GradeCount(grade, counts[grade.ordinal()]));
        }
        return entries;
    }

    /**
     * Number of repetitions graded with one grade.
     */
    public static class GradeCount implements KeyValue {

        public final Grade grade;
        public final int count;

        public GradeCount(Grade grade, int count) {
            this.grade = grade;
            this.count = count;
        }

        @Override
        public String getKey() {
            // Bars are keyed by the grade's enum name.
            return grade.name();
        }

        @Override
        public Integer getValue() {
            return count;
        }
    }
}
