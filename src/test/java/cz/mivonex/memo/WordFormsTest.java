/*
 * Checks static English form helpers and the sentence matchers WordMatcher and PhrasalVerb, all as
 * plain JUnit tests with no Android runner. Conjugation lists are compared as strings through
 * texts. Matches are compared as Range values of start and length within the sentence.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The English word forms that the sentence quiz bends its alternatives into.
 */
public class WordFormsTest {

   @Test
   public void verbFormsFollowTheSpellingRules() {
      // Covers doubling of a final consonant (run, stop, cancel), dropping a silent e (make), ie
      // becoming y (die), and no doubling after w or in open.
      assertEquals("running", EnglishWordForms.toIngForm("run"));
      assertEquals("dying", EnglishWordForms.toIngForm("die"));
      assertEquals("making", EnglishWordForms.toIngForm("make"));
      assertEquals("showing", EnglishWordForms.toIngForm("show"));
      assertEquals("opening", EnglishWordForms.toIngForm("open"));
      assertEquals("tried", EnglishWordForms.toPastForm("try"));
      assertEquals("cancelled", EnglishWordForms.toPastForm("cancel"));
      assertEquals("stopped", EnglishWordForms.toPastForm("stop"));
      assertEquals("played", EnglishWordForms.toPastForm("play"));
      assertEquals("watches", EnglishWordForms.toThirdPersonForm("watch"));
      assertEquals("flies", EnglishWordForms.toThirdPersonForm("fly"));
      assertEquals("says", EnglishWordForms.toThirdPersonForm("say"));
   }

   @Test
   public void nounsAndAdjectivesTakeTheirForms() {
      // tomato takes -es but piano takes -s, so an o ending alone does not decide the plural.
      assertEquals("boxes", IrregularPluralizer.pluralize("box"));
      assertEquals("tomatoes", IrregularPluralizer.pluralize("tomato"));
      assertEquals("pianos", IrregularPluralizer.pluralize("piano"));
      assertEquals("holidays", IrregularPluralizer.pluralize("holiday"));
      assertEquals("better", ComparativeForms.adverbToComparative("well"));
   }

   @Test
   public void irregularVerbFormsComeFromTheCsv() {
      // Verbs with two accepted forms give both, in this order. A regular verb such as play gives
      // null rather than an empty array.
      assertArrayEquals(new String[] {"was", "were"}, IrregularVerbs.getPastSimples("be"));
      assertArrayEquals(new String[] {"got", "gotten"}, IrregularVerbs.getPastParticiples("get"));
      assertArrayEquals(new String[] {"wound"}, IrregularVerbs.getPastSimples("wind"));
      assertNull(IrregularVerbs.getPastSimples("play"));
   }

   @Test
   public void verbsConjugateWithTheIrregularForms() throws PrefixedException {
      // The order is ing form, third person, past, then participle. Each irregular alternative
      // gets its own entry, so get yields five forms. The particle of a phrasal verb follows every
      // form.
      assertEquals(Arrays.asList("giving up", "gives up", "gave up", "given up"), texts(new PhrasalVerb("give up").conjugate()));
      assertEquals(Arrays.asList("getting", "gets", "got", "got", "gotten"), texts(new WordMatcher("get").conjugate()));
      assertEquals(Arrays.asList("stopping", "stops", "stopped", "stopped"), texts(new WordMatcher("stop").conjugate()));
   }

   @Test
   public void verbFormsAreFoundAsWholeWordsInTheSentence() throws PrefixedException {
      // Matches whole words only: "run" is not found inside "runs", while "runs" spans 4
      // characters from index 3.
      assertNull(new WordMatcher("run").createByName("He runs fast"));
      assertEquals(Range.ofLength(3, 4), new WordMatcher("runs").createByName("He runs fast").getRange());

      // Index 2 of the conjugation order above is the past form "gave up".
      PhrasalVerb gaveUp = new PhrasalVerb("give up").conjugate().get(2);
      VerbMatch match = gaveUp.createByName("She gave it up at last");
      // The verb and a separated particle are matched apart: "gave" at 4 with length 4 and "up" at
      // 12 with length 2 in "She gave it up at last".
      assertEquals(Range.ofLength(4, 4), match.getFirst());
      assertEquals(Range.ofLength(12, 2), match.getSecond());
      // "gave" inside "forgave" is not a whole word, and the particle is missing, so there is no
      // match.
      assertNull(gaveUp.createByName("She forgave him"));
   }

   private static List<String> texts(List<?> verbs) {
      List<String> result = new ArrayList<>();
      for (Object verb : verbs) {
         result.add(verb.toString());
      }
      return result;
   }
}
