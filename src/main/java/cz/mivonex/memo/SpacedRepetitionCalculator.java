/*
 * Scheduler that keeps an ease factor per item, clamped to 1..7, and turns it into review
 * intervals in days. A first graded answer sets the factor from the grade score and uses the
 * first-interval table. Later answers move the factor by a grade-dependent step scaled by a
 * factor-dependent multiplier. A pass multiplies the previous interval by a value interpolated by
 * repetitions and difficulty, while a failure gets a short difficulty-based interval instead.
 * Difficulty ordinals index the three-entry tables, and Grade ordinals index GRADE_MODIFIERS, so
 * an ordinal beyond 5 throws.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.LearnData;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * Spaced repetition calculator.
 * 
 * Factor range: 1-7
 */
@ManagedName("memoFactoryCalculator")
public class SpacedRepetitionCalculator implements LearnScheduler {

  public static final float PENALTY  = -0.35f;
  public static final float SCORE_FACTOR = 0.5f;
  public static final float INTERVAL_FACTOR = 0.2f;
  public static final float LONG_INTERVAL_FACTOR = 1.5f;
  public static final float MIN_FACTOR = 1.2f;
  public static final float[] GRADE_MODIFIERS = {0.8f, 0.4f, 0f, -.7f, -1.2f, -1.7f};
  public static final float[] DIFFICULTY_MAX = {2.5f, 2f, 1.5f, };
  public static final float[] FIRST_INTERVAL = {1.2f, 1f, 0.8f};
  public static final float[] SECOND_INTERVAL_CAP = {4.5f, 4f, 3.5f};
  public static final float[] DIFFICULTY_MIN = {0.7f, 0.5f, 0.3f};


  /**
   * Returns 2^((f - 4) / 3) for a wrong answer and its inverse otherwise. Example: f = 7 gives 2
   * after a failure and 0.5 after a pass; f = 1 gives 0.5 and 2; f = 4 gives 1 either way. So at
   * high factors failures move the factor more and passes less.
   */
  private float intervalMultiplier(float f, boolean wrongAnswer) {

    float randomness = ((f - 4) / 3);

    double p = wrongAnswer ? randomness : -randomness;

    return (float) Math.pow(2.0, p);
  }

  /**
   * Linear blend from min to max by the normalized factor; for example, a normalized value of 0.5
   * between 1.2 and 3 gives 2.1.
   */
  private float interpolate(float maxLog, float min, float max) {
    return min + (max - min) * LearnData.normalizeAFactor(maxLog);
  }

  public float calculateFactor(Grade grade) {

    // Starts from 4 and adds half the grade score. Example: score 2 gives 5; score -8 gives 0,
    // which is clamped to 1.
    return clampFactor(4 + SCORE_FACTOR * grade.getScore());
  }

  public float nextFactor(float factor, Grade grade, float factorModifier) {

    float randomness = intervalMultiplier(factor, grade.isFailed());
    // A grade that keeps the modifier uses it as given; otherwise 1 stays 1 and any other value is
    // raised by 1, so 0.5 becomes 1.5.
    float correction = grade.keepsFactorModifier() ? factorModifier : factorModifier == 1 ? factorModifier : factorModifier + 1;
    // Example: factor 4, grade ordinal 1 (modifier 0.4) and correction 1 give a multiplier of 2^0
    // = 1, so the next factor is 4.4.
    float nextFactor = factor + correction * GRADE_MODIFIERS[grade.ordinal()] * randomness;

    return clampFactor(nextFactor);
  }

  private float clampFactor(float supposedNextFactor) {

    // NaN passes through unchanged because both comparisons are false for it.
    if(supposedNextFactor < 1.0f) {
      return 1.0f;
    } else if(supposedNextFactor > 7.0f) {
      return 7.0f;
    }

    return supposedNextFactor;
  }

  /**
   * Repetition 1 returns a length: the factor times the difficulty's first-interval scale, for
   * example 4 * 1.2 = 4.8 at ordinal 0. Later repetitions return a multiplier interpolated from
   * 1.2 up to a cap that shrinks as (repetitions - 1)^-0.35 but stays at least 1.5. Example:
   * ordinal 1 and repetition 3 give a cap of max(4 * 2^-0.35, 1.5) ≈ 3.14.
   */
  public float intervalFor(int repetitions, float factor, Difficulty difficulty) {

    if(repetitions < 1) {
      throw new IllegalArgumentException("Repetition: " + repetitions + " can not be smaller then 1");

    } else if(repetitions == 1) {
      return factor * FIRST_INTERVAL[difficulty.ordinal()];

    } else {
      return interpolate(factor, MIN_FACTOR, (float) Math.max(SECOND_INTERVAL_CAP[difficulty.ordinal()] * Math.pow(repetitions - 1, PENALTY), LONG_INTERVAL_FACTOR));
    }
  }

  public float difficultyFactor(float factor, Difficulty difficulty) {
    // Failure interval in days, between DIFFICULTY_MIN and DIFFICULTY_MAX for the difficulty;
    // ordinal 0 spans 0.7 to 2.5.
    return interpolate(factor, DIFFICULTY_MIN[difficulty.ordinal()], DIFFICULTY_MAX[difficulty.ordinal()]);
  }

  public float penalize(float factor, Grade grade, int dues) {

    // Only failed grades change the factor. Example: penalty -2 with dues 4 adds 1/4 * 0.2 * -2 =
    // -0.1 before clamping.
    float newFactor = grade.isFailed() ? clampFactor(factor + 1.0f / dues * INTERVAL_FACTOR * grade.getPenalty()) : factor;
    return newFactor;
  }

  private float nextInterval(LearnData learnData, Grade grade, float factor, Difficulty difficulty) {
    // A failure discards the stored interval and schedules by difficulty alone.
    if (grade.isFailed()) {
      return difficultyFactor(factor, difficulty);
    }
    int passes = learnData.getPasses() + 1;
    // The answer being graded counts as a pass, so a first-ever pass uses the first interval
    // directly. Example: a stored interval of 5 days with a multiplier of 2 gives 10 days.
    return passes == 1 ? intervalFor(1, factor, difficulty) : learnData.getInterval() * intervalFor(passes, factor, difficulty);
  }

  @Override
  public Date getNextReviewDate(LearnData learnData, Grade answerGrade, Difficulty difficulty) {
    // The score is in days and is converted to milliseconds from now; 1.5 means 36 hours later.
    return new Date(System.currentTimeMillis() + (long) (getScore(learnData, answerGrade, difficulty) * 24 * 3600 * 1000));
  }

  @Override
  public Map<Grade, Float> getGradeWeights(LearnData learnData, Difficulty difficulty) {
    // Maps every grade to the interval getScore predicts for it.
    Map<Grade, Float> weights = new EnumMap<>(Grade.class);
    for (Grade grade : Grade.values()) {
      weights.put(grade, getScore(learnData, grade, difficulty));
    }
    return weights;
  }

  @Override
  public boolean canGrade(LearnData learnData, Grade grade, int forceGrade) {
    // forceGrade is the dues divisor for penalize; recordDrill receives the penalized factor and
    // whether the grade passed.
    return learnData.recordDrill(penalize(learnData.getAFactor(), grade, forceGrade), grade.isPassed());
  }

  @Override
  public boolean updateLearnData(LearnData learnData, Grade answerGrade, Difficulty difficulty, float repeatedAnswerRewardFactor, boolean timeContext) {
    // The factor and interval are computed from the stored factor, passes and interval before
    // recordGrade and applyRepetition run.
    float factor = nextFactor(learnData.getAFactor(), answerGrade, repeatedAnswerRewardFactor);
    float interval = nextInterval(learnData, answerGrade, factor, difficulty);
    learnData.recordGrade(answerGrade, timeContext);
    return learnData.applyRepetition(factor, interval, answerGrade.isPassed());
  }

  @Override
  public Float getScore(LearnData learnData, Grade defaultGrade, Difficulty difficulty) {
    // An item that was never started is scored as a first repetition from a fresh factor, ignoring
    // any stored factor.
    if (learnData.getStarted() == null) {
      return intervalFor(1, calculateFactor(defaultGrade), difficulty);
    }
    // Uses LearnQuestion.DEFAULT_WEIGHT as the modifier, so this preview matches updateLearnData
    // only when the caller's reward factor equals that weight.
    float factor = nextFactor(learnData.getAFactor(), defaultGrade, LearnQuestion.DEFAULT_WEIGHT);
    return nextInterval(learnData, defaultGrade, factor, difficulty);
  }

  @Override
  public boolean saveLearnData(LearnData learnData, Grade answerGrade, Difficulty difficulty, float repeatedAnswerRewardFactor, boolean timeContext) {
    // Example: grade score 2 with difficulty ordinal 1 gives factor 5 and a first interval of 5 *
    // 1 = 5 days.
    float factor = calculateFactor(answerGrade);
    learnData.recordGrade(answerGrade, timeContext);
    return learnData.start(factor, intervalFor(1, factor, difficulty), answerGrade.isPassed());
  }
}
