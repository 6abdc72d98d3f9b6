/*
 * Adds collection-specific rules to the generic item validator by overriding its hooks. Fixed word
 * lists are filled once in the static initializer and read by the overrides; they are public,
 * static and mutable, so every instance and any other code share the same contents. Three checks
 * run the inherited check first and then add a stricter one, five hooks skip the inherited
 * behaviour for particular item UUIDs, names or data texts, and the pronunciation-text check
 * supplies its own rules. Failures raised here throw ValidationException2 carrying the item
 * context.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.Topic.Validation;
import cz.mivonex.memo.Topic.Validation.Options;
import cz.mivonex.memo.Topic.Validation.Scope;
import cz.mivonex.memo.entity.element.Item;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ValidationRules extends ItemValidator {
    /**
     * Keyed by the exact item name, gloss text included, and handed to the base validator through
     * getInvalidSequences; it is the same map object, so changes made through the returned map
     * affect every instance.
     */
    public static final Map<String, Set<String>> antonymMap = new HashMap<>();
    /**
     * Any of these found as a word in a trimmed answer sentence fails checkSentenceLine.
     */
    public static final Set<String> placeholderWords = new HashSet<>();
    /**
     * Exact, case-sensitive text matches for which allowsExtraLine answers true.
     */
    public static final Set<String> wishPhrases = new HashSet<>();
    /**
     * Item names, matched exactly, that bypass the inherited pronunciation format check.
     */
    public static final Set<String> skippedWords = new HashSet<>();
    /**
     * Texts answered true by isExempt; a match needs the whole text to be identical, including
     * spacing and line breaks.
     */
    public static final Set<String> verbNotes = new HashSet<>();
    /**
     * Every entry here is also in verbNotes, but this set is tested against the item's data text
     * in getMinExamples rather than the text given to isExempt.
     */
    public static final Set<String> skippedNoteTexts = new HashSet<>();
    /**
     * Whole item names allowed to end in something other than a letter or ')'; for example "co?"
     * passes only because it is listed, while an unlisted "kdo?" fails.
     */
    public static final Set<String> allowedPunctuationAbbreviations = new HashSet<>();
    // Parent of the items that represent phrasal verbs
    public static final UUID specialParentUuid = UUID.fromString("96cfc933-8347-4fef-8827-8dc09e705fa6");

    static {
        // Each put creates a fresh set, so no two keys share a mutable value; a repeated key would
        // silently replace the earlier entry.
        antonymMap.put("přítomný", new HashSet<>(Arrays.asList("nepřítomný")));
        antonymMap.put("bývalý", new HashSet<>(Arrays.asList("nebývalý")));
        antonymMap.put("celý, veškerý", new HashSet<>(Arrays.asList("necelý")));
        antonymMap.put("dochvilný, přesný (časově)",
                new HashSet<>(Arrays.asList("nepřesný")));
        antonymMap.put("hlučný, halasný (knižně)",
                new HashSet<>(Arrays.asList("nehlučný")));
        antonymMap.put("hodný, poslušný",
                new HashSet<>(Arrays.asList("zlobivý", "neposlušný")));
        antonymMap.put("chutný",
                new HashSet<>(Arrays.asList("odporný", "hnusný", "nechutný")));
        antonymMap.put("jasný, zářivý", new HashSet<>(Arrays.asList("nejasný")));
        antonymMap.put("jasný (obloha)",
                new HashSet<>(Arrays.asList("nejasný", "nezřetelný", "vágní")));
        antonymMap.put("jasný, zřetelný (na pochopení)",
                new HashSet<>(Arrays.asList("nejasný", "nezřetelný", "vágní")));
        antonymMap.put("mocný", new HashSet<>(Arrays.asList("nemocný")));
        antonymMap.put("otevřený, přátelský (povahou)",
                new HashSet<>(Arrays.asList("nepřátelský")));
        antonymMap.put("promyšlený, záměrný (čin)",
                new HashSet<>(Arrays.asList("nepromyšlený")));
        antonymMap.put("ohleduplný, pozorný (ke komu)",
                new HashSet<>(Arrays.asList("nepozorný")));
        antonymMap.put("opatrný", new HashSet<>(Arrays.asList("neopatrný")));
        antonymMap.put("pozorný", new HashSet<>(Arrays.asList("nepozorný")));
        antonymMap.put("přesvědčivý",
                new HashSet<>(Arrays.asList("nepřesvědčivý")));
        antonymMap.put("příjemný, milý (formálně)",
                new HashSet<>(Arrays.asList("nepříjemný")));
        antonymMap.put("přiměřený, dostatečný",
                new HashSet<>(Arrays.asList("nedostatečný")));
        antonymMap.put("rovný, plochý, placatý",
                new HashSet<>(Arrays.asList("nerovný")));
        antonymMap.put("rozumný", new HashSet<>(Arrays.asList("nerozumný")));
        antonymMap.put("slušný", new HashSet<>(Arrays.asList("vulgární")));
        antonymMap.put("smrtelný (způsobující smrt)",
                new HashSet<>(Arrays.asList("nesmrtelný")));
        antonymMap.put("smyslný", new HashSet<>(Arrays.asList("nesmyslný")));
        antonymMap.put("sporný, diskutabilní",
                new HashSet<>(Arrays.asList("nesporný")));
        antonymMap.put("správný, pořádný (jak se patří)",
                new HashSet<>(Arrays.asList("nesprávný", "nepořádný")));
        antonymMap.put("stejný", new HashSet<>(Arrays.asList("nestejný")));
        antonymMap.put("šikovný, hodící se (do ruky)",
                new HashSet<>(Arrays.asList("nevhodný", "nehodící se")));
        antonymMap.put("trpělivý (formálně)",
                new HashSet<>(Arrays.asList("netrpělivý")));
        antonymMap.put("tučný, mastný", new HashSet<>(Arrays.asList("libový")));
        antonymMap.put("vnímající",
                new HashSet<>(Arrays.asList("nevnímající")));
        antonymMap.put("vybíravý",
                new HashSet<>(Arrays.asList("nevybíravý")));
        antonymMap.put("utratit, vydat, vynaložit (peníze za)",
                new HashSet<>(Arrays.asList("nevydat")));
        antonymMap.put("významný",
                new HashSet<>(Arrays.asList("nevýznamný")));
        antonymMap.put("zákonný (formálně)",
                new HashSet<>(Arrays.asList("nezákonný")));
        antonymMap.put("zajímavý",
                new HashSet<>(Arrays.asList("nezáživný", "nezajímavý")));
        antonymMap.put("zarovnaný, rovný (ve stejné výšce)",
                new HashSet<>(Arrays.asList("nerovný")));
        antonymMap.put("závislý (na drogách)",
                new HashSet<>(Arrays.asList("nezávislý")));
        antonymMap.put("zřetelný, rozlišitelný",
                new HashSet<>(Arrays.asList("nejasný")));
        antonymMap.put("zřejmý, patrný",
                new HashSet<>(Arrays.asList("nepatrný")));

        placeholderWords.add("sb");
        placeholderWords.add("sth");
        placeholderWords.add("sth/sb");
        placeholderWords.add("sb/sth");

        wishPhrases.add("přát si");
        wishPhrases.add("pro případ, že...");

        skippedWords.add("jíst");
        skippedWords.add("přejídat se");

        verbNotes.add("začínat, začít");
        verbNotes.add("zapomenout (myšlenku)");
        verbNotes.add("nechat, dovolit (komu co)");
        verbNotes.add("pomoci, pomáhat");
        verbNotes.add("líbit se, mít rád");
        verbNotes.add("milovat");
        verbNotes.add("pokračovat");
        verbNotes.add("nenávidět, nesnášet");
        verbNotes.add("odvážit se, troufat si");
        verbNotes.add("may vs. migth vs. could");
        verbNotes.add("could vs. was able to");
        verbNotes.add("should vs. be supposed to");
        verbNotes.add("mustn't vs. don't have to");
        verbNotes.add("na obrázku");
        verbNotes.add("na ulici");
        verbNotes.add("na stromě");
        verbNotes.add("u okna");
        verbNotes.add("u stolu");
        verbNotes.add("u dvěří, za dveřmi");
        verbNotes.add("v (budově)");
        // This entry contains a newline, so it only matches text that has that exact line break
        // after "v".
        verbNotes.add("v\n(část dne - ráno, večer, odpoledne)");
        verbNotes.add("v (dopravním prostředku)");
        verbNotes.add("ve škole");
        verbNotes.add("z (dopravního prostředku)");
        verbNotes.add("v rohu vs. na rohu");
        verbNotes.add("at the end vs. in the end");
        verbNotes.add("zahraničí");
        verbNotes.add("as vs. like");
        verbNotes.add("good vs. well");
        verbNotes.add("fairly vs. rather");

        allowedPunctuationAbbreviations.add("A.D.");
        allowedPunctuationAbbreviations.add("B.C.");
        allowedPunctuationAbbreviations.add("etc.");
        allowedPunctuationAbbreviations.add("e.g.");
        allowedPunctuationAbbreviations.add("the ..., the ...");
        allowedPunctuationAbbreviations.add("in the end - nakonec, stejné jako 'eventualy'");
        allowedPunctuationAbbreviations.add("a tak dále, atd.");
        allowedPunctuationAbbreviations.add("ať (už) ... nebo ...");
        allowedPunctuationAbbreviations.add("co?");
        allowedPunctuationAbbreviations.add("čí?");
        allowedPunctuationAbbreviations.add("jak?");
        allowedPunctuationAbbreviations.add("kdy?");
        allowedPunctuationAbbreviations.add("proč?");
        allowedPunctuationAbbreviations.add("kolik?");
        allowedPunctuationAbbreviations.add("který?");
        allowedPunctuationAbbreviations.add("jaký? který?");
        allowedPunctuationAbbreviations.add("kde? kam?");
        allowedPunctuationAbbreviations.add("jak to?");
        allowedPunctuationAbbreviations.add("kdo? koho?");

        skippedNoteTexts.add("could vs. was able to");
        skippedNoteTexts.add("should vs. be supposed to");
        skippedNoteTexts.add("fairly vs. rather");
        skippedNoteTexts.add("good vs. well");
        skippedNoteTexts.add("v (dopravním prostředku)");
        skippedNoteTexts.add("z (dopravního prostředku)");
    }

    public ValidationRules() {
        super(true);
    }

    @Override
    public boolean isExempt(String text) {
        // Exact set lookup: a text differing only in case or surrounding whitespace is not exempt.
        return verbNotes.contains(text);
    }

    @Override
    public boolean allowsExtraLine(String text) {
        return wishPhrases.contains(text);
    }

    @Override
    public Map<String, Set<String>> getInvalidSequences() {
        // Returns the shared static map itself rather than a copy.
        return antonymMap;
    }

    @Override
    public void checkQuestionLine(ItemContext context, TextSegment question, Scope scope) throws ValidationException2 {
        // The inherited check runs first, so its failures take precedence over the phrasal-verb
        // note check.
        super.checkQuestionLine(context, question, scope);
        // Only items whose parent has specialParentUuid get the extra note requirement.
        if (specialParentUuid.equals(context.getItem().getParent().getUuid())) {
            checkPhrasalVerbNote(context, context.getQuestionSet(), question);
        }
    }

    /**
     * Requires exactly one annotation in the region after the question segment; zero, two or more
     * all throw. Example: question ending at 9 in a set of length 20 looks in 10..20; if the
     * question ends at 19, notesFrom is 20, not below 20, so notes stays null and the item fails.
     */
    private void checkPhrasalVerbNote(ItemContext context, ItemKey questionSet, TextSegment question) throws ValidationException2 {
        Set<Range<Integer>> notes;
        // The first position after the question's end; the cast narrows the range bound to int.
        int notesFrom = (int) (question.getEndRange().getTo() + 1);
        int questionLength = questionSet.getLength();
        if (notesFrom < questionLength) {
            notes = questionSet.getAnnotationsIn(Range.ofRange(notesFrom, questionLength));
        } else {
            notes = null;
        }
        if (notes == null || notes.size() != 1) {
            throw new ValidationException2("Item %s representing a phrasal verb does not have an explaining note in %s", context, question);
        }
    }

    @Override
    public void checkDefinitionSlashes(ItemContext context, String itemName) throws ValidationException2 {
        // One fixed item UUID is exempt from the inherited slash check; the same UUID is exempt
        // from the pronunciation presence check below. The string is parsed on every call.
        if (!context.getItem().getUuid().equals(UUID.fromString("a8a5bd71-bacb-4698-abf3-1e4db285713f"))) {
            super.checkDefinitionSlashes(context, itemName);
        }
    }

    @Override
    public void checkSentenceLine(ItemContext context, TextSegment answer, Scope scope) throws ValidationException2 {
        super.checkSentenceLine(context, answer, scope);
        // The symbol text is trimmed before searching, so leading or trailing whitespace cannot
        // affect word matches.
        String answerText = context.getAnswerSet().getSymbolText(answer, true).trim();
        // HashSet order is unspecified, so when several placeholder words appear, which one the
        // message names is not fixed.
        for (String invalidWord : placeholderWords) {
            if (TextUtils.indexOfWordFromStart(answerText, invalidWord) >= 0) {
                throw new ValidationException2("Item %s has invalid word %s in %s", context, invalidWord, answer);
            }
        }
    }

    @Override
    public Integer getMinExamples(Item item, Options parameters) {
        // Listed data texts get null instead of the inherited minimum example count.
        if (skippedNoteTexts.contains(item.getDataText())) {
            return null;
        }
        return super.getMinExamples(item, parameters);
    }

    @Override
    public void checkStartingCharacter(ItemContext context, String itemName, TextSegment textSegment, Scope scope) throws ValidationException2 {
        super.checkStartingCharacter(context, itemName, textSegment, scope);
        // Sentence-only scope keeps just the inherited check; every other scope also gets the
        // ending rule below.
        if (scope == Scope.OnlySentence) {
            return;
        }
        Character end = TextUtils.lastCharacter(itemName);
        // The name passes if it is listed whole, or if its last character is ')' or a letter; for
        // example "hello!" fails on '!', while "etc." passes through the list.
        if (
                !allowedPunctuationAbbreviations.contains(itemName)
                        && end != ')'
                        && !Character.isLetter(end)
        ) {
            throw new ValidationException2("Item %s has not allowed punctuation ending in %s", context, textSegment);
        }

    }

    @Override
    public void checkExampleLength(String answerText, ItemContext context, Options parameters) throws ValidationException2 {
        // A different fixed item UUID from the one used for slashes and pronunciation presence is
        // exempt from the inherited example length check.
        if (!context.getItem().getUuid().equals(UUID.fromString("2672d356-56ba-479d-931b-5f89b667c5a9"))) {
            super.checkExampleLength(answerText, context, parameters);
        }
    }

    @Override
    public void checkPronunciationPresence(TextSegment pronunciation, Set<Range<Integer>> result, Validation validation, ItemContext context) throws ValidationException2 {
        if (!context.getItem().getUuid().equals(UUID.fromString("a8a5bd71-bacb-4698-abf3-1e4db285713f"))) {
            super.checkPronunciationPresence(pronunciation, result, validation, context);
        }
    }

    @Override
    public void checkPronunciationFormat(ItemContext context, Set<Range<Integer>> result) throws ValidationException2 {
        // Exact item-name match; all other names still get the inherited format check.
        if (!skippedWords.contains(context.getItemName())) {
            super.checkPronunciationFormat(context, result);
        }
    }

    /**
     * Replaces the inherited rule with suffix checks that expect the pronunciation to end in ']'.
     * Checks run in order and the first mismatch throws. Example: answer "happiness" with
     * "[ˈhæpinəs]" passes the "ness" rule, while "[ˈhæpines]" fails it; "less" and "ness" cannot
     * both match one answer.
     */
    @Override
    public void checkPronunciationText(ItemContext context, TextSegment answerSegment, String text) throws ValidationException2 {
        // Unlike checkSentenceLine this text is not trimmed, so a suffix only counts when it is at
        // the very end.
        String answerText = context.getAnswerSet().getSymbolText(answerSegment, true);
        // A pronunciation ending in "-]" is rejected whatever the answer's spelling.
        if (text.endsWith("-]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
        if (answerText.endsWith("ness") && !text.endsWith("nəs]") && !text.endsWith("nɪs]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
        if (answerText.endsWith("less") && !text.endsWith("ləs]") && !text.endsWith("les]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
        if (answerText.endsWith("tion") && !text.endsWith("ʃən]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
        if (answerText.endsWith("cial") && !text.endsWith("ʃəl]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
        // For "ment" either the reduced vowel or the full "e" spelling is accepted, as with "ence"
        // below.
        if (answerText.endsWith("ment") && !text.endsWith("mənt]") && !text.endsWith("ment]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
        if (answerText.endsWith("ence") && !text.endsWith("əns]") && !text.endsWith("ens]")) {
            throw new ValidationException2("Item %s has bad ending, pronunciation: %s", context, text);
        }
    }
}
