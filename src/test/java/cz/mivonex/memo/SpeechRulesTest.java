/*
 * Builds AnswerSpanData for an item in a folder whose uuid is the course uuid. It checks the
 * strings SpellingVariants.extractPronunciation gives for the speech engine. The course uuid
 * chooses course rules, an item uuid can carry its own rule, and the answer type decides how a
 * text is split.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

import cz.mivonex.memo.AnswerSpanData.AnswerType;
import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.Folder;
import cz.mivonex.memo.entity.element.Item;

/**
 * What the English rules make of a part of an item text for the speech engine to speak.
 */
public class SpeechRulesTest {

   private static final BaseVariantRules RULES = new SpellingVariants();

   /**
    * The course uuid becomes the folder's uuid, which is how a span is tied to a course; the
    * item's second text is empty.
    */
   private static AnswerSpanData span(UUID course, UUID itemUuid, String text, AnswerType type) {
      Folder folder = new Folder(new Database("Courses"), course);
      return new AnswerSpanData(new Item(folder, text, "", itemUuid), text, type);
   }

   @Test
   public void englishTextIsShapedByTheCourseRules() {
      // Under the core rules, the bracketed part and the text after " - " are dropped, and "read"
      // and "piece" are respelt "red" and "peace".
      assertEquals(Collections.singletonList("She has red the peace of paper"),
            RULES.extractPronunciation(span(SpellingVariants.CORE_RULES_UUID, UUID.randomUUID(),
                  "She has read the piece (of paper) - a note", AnswerType.MainAnswer)));
      // With an unknown course, "sb" still becomes "somebody".
      assertEquals(Collections.singletonList("look after somebody"),
            RULES.extractPronunciation(span(UUID.randomUUID(), UUID.randomUUID(),
                  "look after sb", AnswerType.MainAnswer)));
      // The chide rules split an OtherAnswer at the comma and the slash into three forms, and
      // respell "chid" as "cheed".
      assertEquals(Arrays.asList("chide", "cheed", "chidden"),
            RULES.extractPronunciation(span(SpellingVariants.CHIDE_RULES_UUID, UUID.randomUUID(),
                  "chide, chid / chidden", AnswerType.OtherAnswer)));
      // An Example stays one string with its commas. This fixed item uuid respells the second and
      // third "read" as "red".
      assertEquals(Collections.singletonList("read, red, red"),
            RULES.extractPronunciation(span(UUID.randomUUID(),
                  UUID.fromString("fa9f3dbe-c09f-409b-b86b-77745e8fc501"), "read, read, read", AnswerType.Example)));
   }
}
