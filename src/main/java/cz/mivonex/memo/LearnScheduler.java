/*
 * Declares the operations that turn an item's learn data, an answer grade and a difficulty setting
 * into scheduling results such as the next review date, per-grade weights and a score, plus checks
 * and updates of the learn data; what the boolean results mean is left to implementations.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.settings.Difficulty;
import cz.mivonex.memo.entity.element.Grade;
import cz.mivonex.memo.entity.element.LearnData;

import java.util.Date;
import java.util.Map;

/**
 * Encapsulates a learning algorithm.
 */
public interface LearnScheduler
{
	Date getNextReviewDate(LearnData learnData, Grade answerGrade, Difficulty difficulty);

	Map<Grade, Float> getGradeWeights(LearnData learnData, Difficulty difficulty);

	boolean canGrade(LearnData learnData, Grade grade, int forceGrade);

	boolean updateLearnData(LearnData learnData, Grade answerGrade, Difficulty difficulty, float repeatedAnswerRewardFactor, boolean timeContext);

	Float getScore(LearnData learnData, Grade defaultGrade, Difficulty difficulty);

	boolean saveLearnData(LearnData learnData, Grade answerGrade, Difficulty difficulty, float repeatedAnswerRewardFactor, boolean timeContext);
}
