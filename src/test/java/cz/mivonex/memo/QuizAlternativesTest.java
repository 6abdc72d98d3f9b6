/*
 * Plain JUnit tests, with no Android runner, of how the quiz builds its choices. FolderMode is
 * checked for picking wrong answers from sibling items, for changing verb form and text case, and
 * for detecting case. ItemIndexMode is checked for turning one example sentence into a two-gap
 * phrasal-verb question.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Generation of the quiz alternatives on small inputs.
 */
public class QuizAlternativesTest {

   @Test
   public void wrongAnswersAreTheMostSimilarSiblingAnswers() {
      FolderMode mode = new FolderMode(null, 4);
      Map<Long, String[]> answers = new HashMap<>();
      answers.put(1L, new String[] {"wake"});
      answers.put(2L, new String[] {"talk"});
      answers.put(3L, new String[] {"wonderful"});
      // "Walk" differs from the answer only in case and "wonderful" is far from it, so the test
      // expects neither to be picked.
      answers.put(4L, new String[] {"Walk"});
      mode.setLabels(answers);
      Set<Long> siblings = new HashSet<>(Arrays.asList(1L, 2L, 3L, 4L));
      // Twenty runs check that every call keeps to the rule, not just one.
      for (int i = 0; i < 20; i++) {
         Set<String> picked = mode.pickCandidates("walk", siblings, Collections.singleton("walk"), 1);
         assertEquals(1, picked.size());
         assertTrue(picked.toString(), picked.contains("wake") || picked.contains("talk"));
      }
   }

   @Test
   public void choicesTakeTheFormAndCaseOfTheAnswer() {
      FolderMode mode = new FolderMode(null, 4);
      assertEquals("Went", mode.inflect("go", VerbForm.PAST_TENSE, AnswerGenerator.TextCase.CAPITALIZED));
      assertEquals("got", mode.conjugate("get", VerbForm.PAST_PARTICIPLE));
      // Digits and the dash do not stop "ABC-1" from counting as uppercase.
      assertEquals(AnswerGenerator.TextCase.UPPERCASE, mode.detectTextCase("ABC-1"));
      assertEquals(AnswerGenerator.TextCase.CAPITALIZED, mode.detectTextCase("Abc"));
      assertEquals(AnswerGenerator.TextCase.LOWERCASE, mode.detectTextCase("abc"));
   }

   @Test
   public void phrasalVerbQuizOffersVerbsAndParticles() throws Exception {
      ItemIndexMode mode = new ItemIndexMode(null, 3, 3);
      AnswerGenerator.AnswerContext context = new AnswerGenerator.AnswerContext(null, "She gave it up at last",
            Collections.singletonList("give up"));
      // Index 2 of the conjugated forms is expected to be "gave up", since the verb gap holds
      // "gave".
      PhrasalVerb gaveUp = new PhrasalVerb("give up").conjugate().get(2);

      SentenceQuizQuestion question = mode.createExercise(context, gaveUp);

      QuizEntry verbs = question.getEntries().get(0);
      // In "She gave it up at last", "gave" starts at offset 4 with length 4, and "up" starts at
      // offset 12 with length 2.
      assertEquals(Range.ofLength(4, 4), verbs.getRange());
      assertEquals("gave", verbs.getText());
      assertEquals(3, new HashSet<>(verbs.getAnswers()).size());
      QuizEntry particles = question.getEntries().get(1);
      assertEquals(Range.ofLength(12, 2), particles.getRange());
      assertEquals("up", particles.getText());
      List<String> wrong = new java.util.ArrayList<>(particles.getAnswers());
      // The int overload removes the correct choice by its index, leaving only the wrong
      // particles.
      wrong.remove(particles.getCorrectAnswerIndex());
      assertFalse(wrong.contains("up"));
   }
}
