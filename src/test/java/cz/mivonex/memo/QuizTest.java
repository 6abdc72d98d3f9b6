/*
 * Checks a two-gap sentence quiz question: matchesAnswer takes one chosen option index per entry,
 * in entry order, and the answer counts as right only when both indices equal the entries' right
 * indices. renderAnswers turns chosen indices into option words, and getEntryTexts gives the words
 * at the right indices.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The sentence quiz: a choice per gap, graded right only when every gap holds the right choice.
 */
public class QuizTest {

   /**
    * Read as start and length, the ranges (4, 4) and (9, 2) cover "gave" and "up" in the sentence,
    * and right indices 1 and 2 pick exactly those words from the option lists.
    */
   private final SentenceQuizQuestion question = new SentenceQuizQuestion("She gave up smoking",
         new QuizEntry(Range.ofLength(4, 4), Arrays.asList("took", "gave", "made"), 1),
         new QuizEntry(Range.ofLength(9, 2), Arrays.asList("in", "on", "up"), 2));

   @Test
   public void answerIsRightOnlyWhenEveryChoiceMatches() {
      assertTrue(question.matchesAnswer(new int[] {1, 2}));
      // Each wrong array differs from {1, 2} in only one gap, so a single wrong gap must be enough
      // to fail the answer.
      assertFalse(question.matchesAnswer(new int[] {1, 0}));
      assertFalse(question.matchesAnswer(new int[] {0, 2}));
   }

   @Test
   public void chosenAndCorrectWordsAreShown() {
      // Index 0 picks the first option of each entry, "took" and "in", which shows that the
      // rendering follows the choice and not the right answer.
      assertArrayEquals(new String[] {"took", "in"}, question.renderAnswers(new int[] {0, 0}));
      assertArrayEquals(new String[] {"gave", "up"}, question.getEntryTexts());
   }
}
