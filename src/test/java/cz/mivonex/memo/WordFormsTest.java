package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The English word forms that the sentence quiz bends its alternatives into.
 */
public class WordFormsTest {

   @Test
   public void verbFormsFollowTheSpellingRules() {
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
      assertEquals("boxes", IrregularPluralizer.pluralize("box"));
      assertEquals("tomatoes", IrregularPluralizer.pluralize("tomato"));
      assertEquals("pianos", IrregularPluralizer.pluralize("piano"));
      assertEquals("holidays", IrregularPluralizer.pluralize("holiday"));
      assertEquals("better", ComparativeForms.adverbToComparative("well"));
   }
}
