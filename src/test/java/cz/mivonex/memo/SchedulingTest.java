/*
 * Runs every Grade through a SpacedRepetitionCalculator and checks the factor, the interval in
 * days, and the pass, lapse and drill counters it leaves in LearnData. First grades start from an
 * empty LearnData. Repetition, weighting and drill tests all start from the same state, which
 * passedTwice builds anew each time.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.LearnData;

/**
 * The factor and the interval (days) the scheduler gives after each grade A-F.
 */
public class SchedulingTest {

   /**
    * Tolerance for float comparisons, since the factors and intervals come from float arithmetic.
    */
   private static final float DELTA = 0.001f;

   private final LearnScheduler scheduler = new SpacedRepetitionCalculator();

   @Test
   public void firstGradeSetsTheFactorAndTheFirstInterval() {
      // Indexed by grade ordinal: A gives factor 5, and each lower grade gives 0.5 less. For
      // example, C (ordinal 2) expects factor 4 and a first interval of 4 days.
      float[] expected = {5f, 4.5f, 4f, 3.5f, 3f, 2.5f};
      for (Grade grade : Grade.values()) {
         LearnData data = new LearnData();
         scheduler.saveLearnData(data, grade, Difficulty.Medium, LearnQuestion.DEFAULT_WEIGHT, false);
         assertEquals(grade.name(), expected[grade.ordinal()], data.getAFactor(), DELTA);
         assertEquals(grade.name(), expected[grade.ordinal()], data.getInterval(), DELTA);
         // A first grade counts one pass only when the grade is passed; failed grades leave passes
         // at 0.
         assertEquals(grade.name(), grade.isPassed() ? 1 : 0, data.getPasses());
      }
   }

   @Test
   public void repetitionGradeMovesTheFactorAndGrowsOrResetsTheInterval() {
      // Indexed by ordinal from passedTwice's factor of 4. A and B raise the factor, C keeps it,
      // and D to F lower it. Passed grades give intervals above 21 days, while failed ones drop to
      // about one day.
      float[] factors = {4.8f, 4.4f, 4f, 3.3f, 2.8f, 2.3f};
      float[] intervals = {24.276f, 22.984f, 21.692f, 1.075f, 0.95f, 0.825f};
      for (Grade grade : Grade.values()) {
         LearnData data = passedTwice();
         scheduler.updateLearnData(data, grade, Difficulty.Medium, LearnQuestion.DEFAULT_WEIGHT, false);
         assertEquals(grade.name(), factors[grade.ordinal()], data.getAFactor(), DELTA);
         assertEquals(grade.name(), intervals[grade.ordinal()], data.getInterval(), DELTA);
         // A passed grade adds one to passedTwice's two passes. A failed grade zeroes the passes
         // and counts one lapse.
         assertEquals(grade.name(), grade.isPassed() ? 3 : 0, data.getPasses());
         assertEquals(grade.name(), grade.isPassed() ? 0 : 1, data.getLapses());
      }
   }

   @Test
   public void theNextRepetitionComesTheWholeIntervalAfterTheLast() {
      LearnData data = passedTwice();
      // Two repetitions in a row, so the dates checked below are the ones set by the second
      // update.
      scheduler.updateLearnData(data, Grade.A, Difficulty.Medium, LearnQuestion.DEFAULT_WEIGHT, false);
      scheduler.updateLearnData(data, Grade.A, Difficulty.Medium, LearnQuestion.DEFAULT_WEIGHT, false);
      long millis = data.getNextRepetition().getTime() - data.getLastRepetition().getTime();
      // The gap in milliseconds, divided by DAY_MILLIS, must give the stored interval. For
      // example, 2.5 days means 216,000,000 ms between the last and the next repetition.
      assertEquals(data.getInterval(), millis / (float) DateUtils.DAY_MILLIS, DELTA);
   }

   @Test
   public void reverseAnswerWeightRaisesGainsAndSoftensLosses() {
      LearnData passed = passedTwice();
      // With weight 0.5 and the reverse flag, B gives 4.6, against 4.4 at the default weight.
      scheduler.updateLearnData(passed, Grade.B, Difficulty.Medium, 0.5f, true);
      assertEquals(4.6f, passed.getAFactor(), DELTA);

      LearnData failed = passedTwice();
      scheduler.updateLearnData(failed, Grade.F, Difficulty.Medium, 0.5f, true);
      // With the same weighting, F lowers the factor only to 3.15, against 2.3 at the default
      // weight.
      assertEquals(3.15f, failed.getAFactor(), DELTA);
   }

   @Test
   public void failedDrillLowersTheFactorLessAfterMoreMistakes() {
      LearnData first = passedTwice();
      // A failed drill with third argument 1 lowers the factor from 4 to 3.4 and counts one final
      // drill. With 2, the factor drops only to 3.7.
      scheduler.canGrade(first, Grade.F, 1);
      assertEquals(3.4f, first.getAFactor(), DELTA);
      assertEquals(1, first.getFinalDrills());

      LearnData second = passedTwice();
      scheduler.canGrade(second, Grade.F, 2);
      assertEquals(3.7f, second.getAFactor(), DELTA);

      LearnData passed = passedTwice();
      // A passed grade in a drill leaves the factor at 4.
      scheduler.canGrade(passed, Grade.C, 1);
      assertEquals(4f, passed.getAFactor(), DELTA);
   }

   private static LearnData passedTwice() {
      // Built fresh for each use, because every scheduler call changes the LearnData it is given.
      return new LearnData(null, null, 10f, new Date(), 2, 0, 4f, 1f);
   }
}
