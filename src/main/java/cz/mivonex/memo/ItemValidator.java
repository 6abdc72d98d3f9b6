/*
 * Checks one study item and reports failure by throwing ValidationException2: validate decodes the
 * item into question and answer sets held by an ItemContext, then checks the question, answers,
 * examples and pronunciations in that order. Each question line, answer and example passes through
 * checkText, which rejects bad spacing and forbidden sequences, rewrites replaceable characters in
 * the answer set, and saves the item through the store that validate assigns. Line layout is
 * checked by checkPositions, which walks segments against an expected line number. Subclasses
 * supply getInvalidSequences and may override hooks such as isExempt, allowsExtraLine and the
 * example minimums.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;
import cz.mivonex.memo.entity.element.ItemData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validates questions, answers, examples and pronunciations of a single item.
 */
public abstract class ItemValidator {

    public final static String DOT = ".";
    /**
     * Items whose parent has exactly this name skip the ending-punctuation check in
     * checkStartingCharacter; the capital-letter rule still applies to them.
     */
    public final static String EXEMPT_PARENT_NAME = "nápisy";

    /** Ratio of the maximum example length used as the minimum allowed length difference between examples. */
    public final static float MIN_DIFF_RATIO = 0.4f;
    /** Allowed length difference ratio relative to the previous example. */
    public final static float MAX_DIFF_RATIO = 0.5f;

    /**
     * checkText, through getAllowedPairs, rejects any text that contains one of these sequences;
     * the set is static and mutable, so an addition affects every validator.
     */
    public static final Set<String> ALLOWED_PUNCTUATION_PAIRS = new HashSet<>();
    /**
     * Each key is a sequence that checkText replaces in place with its value: the escaped
     * characters and the loop entries become a plain space, the two accent-like marks become an
     * ASCII apostrophe and the single ellipsis character becomes three dots.
     */
    public static final Map<String, String> CHAR_REPLACEMENTS = new HashMap<>();
    /**
     * An item whose flat text equals one of these phrases needs no sentence-ending punctuation in
     * checkStartingCharacter.
     */
    public static final Set<String> CLOSING_PHRASES = new HashSet<>();

    static {
        ALLOWED_PUNCTUATION_PAIRS.add("\u025a");
        ALLOWED_PUNCTUATION_PAIRS.add(", \t");
        ALLOWED_PUNCTUATION_PAIRS.add(",  ");
        ALLOWED_PUNCTUATION_PAIRS.add(" , ");
        ALLOWED_PUNCTUATION_PAIRS.add("''");
        ALLOWED_PUNCTUATION_PAIRS.add("??");
        ALLOWED_PUNCTUATION_PAIRS.add("!!");
        CHAR_REPLACEMENTS.put("´", "'");
        CHAR_REPLACEMENTS.put("’", "'");
        CHAR_REPLACEMENTS.put("\u00a0", " ");
        CHAR_REPLACEMENTS.put("\u202f", " ");
        CHAR_REPLACEMENTS.put("\u205f", " ");
        CHAR_REPLACEMENTS.put("\u3000", " ");
        CHAR_REPLACEMENTS.put("…", "...");
        // Covers code points 8192 through 8202, eleven characters, each mapped to a plain space.
        for (int i = 8192; i < 8203; i++) {
            CHAR_REPLACEMENTS.put(Character.toString((char) i), " ");
        }
        CLOSING_PHRASES.add("Vážená paní");
        CLOSING_PHRASES.add("Vážený pane");
        CLOSING_PHRASES.add("S pozdravem");
        CLOSING_PHRASES.add("Se srdečným pozdravem");
    }

    public final boolean strict;
    /**
     * Assigned on every validate call and used by checkText to save an item whose text it rewrote,
     * so checkText needs validate, or an explicit assignment, to have run first.
     */
    public ItemStore store;

    public ItemValidator(boolean strict) {
        this.strict = strict;
    }

    /**
     * True when two adjacent characters are both whitespace, tabs included; a text shorter than
     * two characters gives false.
     */
    private boolean hasDoubleWhitespace(String text) {
        for (int i = 0; i < text.length() - 1; i++) {
            if (Character.isWhitespace(text.charAt(i)) && Character.isWhitespace(text.charAt(i+1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a slash is directly followed by any whitespace character, not only a space.
     */
    private boolean hasSpaceAfterSlash(String text) {
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == '/' && Character.isWhitespace(text.charAt(i+1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the shared static set itself; overriding this method changes which sequences
     * checkText rejects.
     */
    public Set<String> getAllowedPairs() {
        return ALLOWED_PUNCTUATION_PAIRS;
    }

    /**
     * Returns the shared static map itself; overriding this method changes the replacements
     * checkText applies.
     */
    public Map<String, String> getReplacements() {
        return CHAR_REPLACEMENTS;
    }

    public boolean isStrict() {
        return strict;
    }

    /**
     * Check if question, answers and examples are properly filled in for an item.
     *
     * @return  true if the item is valid
     */
    public boolean validate(Item item, Topic.Validation validation, ItemStore store) throws ValidationException2 {
        // Stored before any check because checkText, reached from every stage, saves rewritten
        // items through it.
        this.store = store;
        ItemContext context = new ItemContext(item);
        // checkQuestion as shown returns true or throws, so a false result only comes from an
        // override; the later stages run in this fixed order and stop at the first exception.
        if (!checkQuestion(context, validation)) {
            return false;
        }
        checkAnswers(context, validation);
        checkExamples(context, validation);
        checkPronunciations(context, validation);
        return true;
    }

/* ========== Question ========== */

    public void checkQuestionLine(ItemContext context, TextSegment line, Topic.Validation.Scope scope)
            throws ValidationException2 {
        // checkText runs first because it may rewrite characters, so the clean text read next is
        // taken after any replacements.
        checkText(context, context.getQuestionSet(), line);
        String trimmedText = context.getQuestionSet().getCleanSymbolText(line, true).trim();
        checkStartingCharacter(context, trimmedText, line, scope);
    }

/* ========== Examples ========== */

    public void checkExample(ItemContext context, String example) throws ValidationException2 {
        // Used for examples without a ' - ' separator: they must end like a sentence, have no
        // whitespace before the ending and contain no slash.
        if (!TextUtils.endsWithSentenceEnd(example)) {
            throw new ValidationException2("Item %s example: %s is not ended with punctuation", context, example);
        }
        checkWhitespaceBeforeEnding(context, example);
        if (example.contains("/")) {
            throw new ValidationException2("Item %s example: %s contains /", context, example);
        }
    }

/* ========== Questions ========== */

    public boolean checkQuestion(ItemContext context, Topic.Validation validation) throws ValidationException2 {
        ItemKey question = context.getQuestionSet();
        // A missing main question is reported before any line is checked.
        if (question.getMainQuestion() == null) {
            throw new ValidationException2("Item %s has no main question", context);
        }
        Topic.Validation.Scope scope = validation.getScope();
        for (TextSegment line : question.getSymbols()) {
            checkQuestionLine(context, line, scope);
        }
        // Every question line that holds no symbol must contain an annotation; otherwise it is
        // reported as unknown text with its zero-based line index.
        Set<Integer> symbolLines = question.getSymbolPositions();
        for (int i = 0; i < question.getLineCount(); i++) {
            if (!symbolLines.contains(i)) {
                if (question.getAnnotationsIn(question.getLineRange(i)).isEmpty()) {
                    throw new ValidationException2("Item %s has unknown text on line %d in question", context, i);
                }
            }
        }
        return true;
    }

/* ========== Examples ========== */

    public void checkExamples(ItemContext context, Topic.Validation validation) throws ValidationException2 {
        Question2 answerSet = context.getAnswerSet();
        List<TextSegment> examples = answerSet.getIndexedSymbols();
        Topic.Validation.Options options = validation.getOptions();
        // A null minimum forbids examples, so any indexed symbol fails; otherwise the example
        // count must reach the minimum and, when a sentence minimum is set, so must the number of
        // plain answers.
        Integer requiredExamples = getMinExamples(context.getItem(), options);
        if (requiredExamples == null) {
            if (!examples.isEmpty()) {
                throw new ValidationException2("Item %s has an example", context);
            }
        } else {
            if (examples.size() < requiredExamples) {
                throw new ValidationException2("Item %s has %s example(s) but required is at least %d",
                        context, examples.size(), requiredExamples);
            }
            Integer requiredExampleSentences = getMinExampleSentences(context.getItem(), options);
            if (requiredExampleSentences != null) {
                List<TextSegment> sentences = answerSet.getPlainAnswers();
                if (sentences.size() < requiredExampleSentences) {
                    throw new ValidationException2("Item %s has %s example sentece(s) but required is at least %d",
                            context, sentences.size(), requiredExampleSentences);
                }
            }
        }
        // Scans the lines after the last answer: a non-empty line without an annotation fails, and
        // the first empty line whose next line has no annotation ends the scan, making that next
        // line the expected start of the first example.
        if (!isExempt(context.getItemName())) {
            int endLine = answerSet.getAnswers().get(answerSet.getAnswers().size() - 1).getLineEnd();
            for (int i = endLine + 1; i < answerSet.getLineCount(); i++) {
                String notLinked = answerSet.getTextOf(answerSet.getLineRange(i), true);
                if (notLinked.isEmpty()) {
                    if (answerSet.getAnnotationsIn(answerSet.getLineRange(i + 1)).isEmpty()) {
                        endLine = i + 1;
                        break;
                    }
                } else if (answerSet.getAnnotationsIn(answerSet.getLineRange(i)).isEmpty()) {
                    throw new ValidationException2("Item %s has invalid text '%s' after answers", context, notLinked);
                }
            }
            // In example-gap mode examples may start later or leave gaps, but the skipped lines
            // must be empty or hold an image symbol.
            boolean ignorePositions = validation.getGapMode() == Topic.Validation.GapMode.ExampleGaps;
            checkPositions(context, examples, endLine, "example", ignorePositions);
        }
        // Consecutive examples without ' - ' may differ in length by at most max(half the previous
        // length, 40 percent of the length option); with a length option of 50 the floor is 20, so
        // after a 30-character example an 8-character one gives diff 22 > 20 and fails, while a
        // 45-character one passes with diff 15. Examples with ' - ' are skipped and never become
        // the previous one.
        if (requiredExamples != null && options.getLength() != null) {
            Integer last = null;
            int minLength = (int) (MIN_DIFF_RATIO * options.getLength());
            for (TextSegment example : examples) {
                String text = answerSet.getSymbolText(example, true);
                if (!text.contains(" - ")) {
                    int currentLength = text.length();
                    if (last != null) {
                        int diff = Math.abs(last - currentLength);
                        int max = (int) Math.max(MAX_DIFF_RATIO * last, minLength);
                        if (diff > max) {
                            throw new ValidationException2("Item %s example: %s has too different length: %d, max: %d",
                                    context, text, diff, max);
                        }
                    }
                    last = currentLength;
                }
            }
        }
        // Per-example text checks run last, after the count, layout and length-difference checks.
        for (TextSegment example : examples) {
            checkExampleText(context, example, options);
        }
    }

/* ========== Pronunciations ========== */

    public void checkPronunciations(ItemContext context, Topic.Validation validation) throws ValidationException2 {
        Question2 answerSet = context.getAnswerSet();
        Set<Range<Integer>> pronunciations = answerSet.getPronunciationsSet();
        Topic.Validation.PronunciationMode pronunciationMode = validation.getPronunciationMode();
        // Unless the mode is Never, every answer needs an enclosed pronunciation and every
        // pronunciation must be well formed; in Never mode any pronunciation at all fails.
        if (pronunciationMode != Topic.Validation.PronunciationMode.Never) {
            for (TextSegment sentence : answerSet.getAnswers()) {
                checkPronunciationPresence(sentence, pronunciations, validation, context);
            }
            checkPronunciationFormat(context, pronunciations);
        } else {
            if (!pronunciations.isEmpty()) {
                throw new ValidationException2("Item %s has redundant pronunciation", context);
            }
        }
    }

/* ========== Answers ========== */

    public void checkAnswers(ItemContext context, Topic.Validation validation)
            throws ValidationException2 {
        Question2 answerSet = context.getAnswerSet();
        // Only filled answers count as main answers, and at least one is required.
        List<TextSegment> answers = answerSet.getFilledAnswers();
        if (answers.isEmpty()) {
            throw new ValidationException2("Item %s has no main answer", context);
        }
        // Each numbered question must have at least one answer linked by its question id.
        for (TextSegment otherQuestion : context.getQuestionSet().getNumberedQuestions()) {
            if (answerSet.getAnswersFor(((QuestionSymbol) otherQuestion.getSymbol())
                    .getQuestionId()).isEmpty()) {
                throw new ValidationException2("Item %s has no answer for question %s", context, otherQuestion);
            }
        }
        boolean ignorePositions = validation.getGapMode() == Topic.Validation.GapMode.MainAnswerGaps;
        checkPositions(context, answers, 0, "main answer", ignorePositions);
        for (TextSegment answer : answers) {
            checkMainAnswerLines(context, answer, answerSet);
        }
        int lastLine = answers.get(answers.size() - 1).getLineEnd();
        int line = lastLine + 2;
        // When the subclass allows it, a separator line that holds annotations but no symbol moves
        // the expected start down by one more line.
        if (allowsExtraLine(context.getItemName())) {
            if (answerSet.getSymbolAt(line - 1) == null) {
                if (!answerSet.getAnnotationsIn(answerSet.getLineRange(line - 1)).isEmpty()) {
                    line++;
                }
            }
        }
        line = checkPositions(context, answerSet.getAnswersByType(MultiValueException.class), line,
                "similar answer", false);
        line = checkPositions(context, answerSet.getAnswersByType(BoldMarkup.class), line,
                "reverse answer", false);
        checkPositions(context, answerSet.getAnswersByType(ListMarkup.class), line,
                "complement answer", false);
        // Every answer, not only the filled ones, is then checked as a sentence line.
        List<TextSegment> allAnswers = answerSet.getAnswers();
        Topic.Validation.Scope scope = validation.getScope();
        for (TextSegment answer : allAnswers) {
            checkSentenceLine(context, answer, scope);
        }
    }

    /**
     * Reads the second-to-last character, so the example needs at least two characters; it must be
     * a letter, digit, quote or percent sign, which rejects 'Hello .' but accepts texts ending
     * with ' ...', ' ...!' or ' ...?'.
     */
    private void checkWhitespaceBeforeEnding(ItemContext context, String example) throws ValidationException2 {
        char characterBeforeEnding = example.charAt(example.length() - 2);
        if (!Character.isLetter(characterBeforeEnding) && !Character.isDigit(characterBeforeEnding) &&
                characterBeforeEnding != '"' && characterBeforeEnding != '%' &&
                !example.endsWith(" ...") && !example.endsWith(" ...!") && !example.endsWith(" ...?")) {
            throw new ValidationException2("Item %s example: %s contains white space before the ending", context, example);
        }
    }

    public void checkMainAnswerLines(ItemContext context, TextSegment answer, Question2 answerSet)
            throws ValidationException2 {
        // A main answer may span several lines only when the answer set reports at most one
        // non-whitespace offset for it.
        if (answer.getLineCount() > 1) {
            if (answerSet.getNonWhitespaceOffsets(answer).size() > 1) {
                throw new ValidationException2("Item %s has main answer %s on more lines", context, answer);
            }
        }
    }

/* ========== Helpers ========== */

    public void checkSentenceLine(ItemContext context, TextSegment line, Topic.Validation.Scope scope)
            throws ValidationException2 {
        // Same steps as checkQuestionLine, applied to the answer set instead of the question set.
        checkText(context, context.getAnswerSet(), line);
        String trimmedText = context.getAnswerSet().getCleanSymbolText(line, true).trim();
        checkStartingCharacter(context, trimmedText, line, scope);
    }

    public void checkStartingCharacter(ItemContext context, String trimmedText, TextSegment line,
            Topic.Validation.Scope scope)
            throws ValidationException2 {
        // Only the OnlySentence scope checks capitalisation and ending; other scopes accept any
        // text here.
        if (scope != Topic.Validation.Scope.OnlySentence) {
            return;
        }
        // One leading parenthesis is skipped, so '(Hello)' is judged by 'H'; a digit or a
        // lowercase letter fails.
        char firstCharacter = trimmedText.charAt(0);
        if (firstCharacter == '(') {
            firstCharacter = trimmedText.charAt(1);
        }
        if (!Character.isLetter(firstCharacter) || !Character.isUpperCase(firstCharacter)) {
            throw new ValidationException2("Item %s has bad starting character %s in %s",
                    context, firstCharacter, line);
        }
        Item item = context.getItem();
        String parentName = item.getParent().getName();
        if (EXEMPT_PARENT_NAME.equals(parentName)) {
            return;
        }
        // The closing-phrase exemption compares the item's whole flat text, not this line.
        if (!TextUtils.endsWithSentenceEnd(trimmedText) && !CLOSING_PHRASES.contains(item.getFlatText())) {
            throw new ValidationException2("Item %s has no punctuation ending in %s", context, line);
        }
    }

    public void checkDefinitionSlashes(ItemContext context, String text) throws ValidationException2 {
        // Only examples without a sentence ending are checked; as called from checkExampleEnding
        // the text contains ' - ', so the dash index is found.
        if (!TextUtils.endsWithSentenceEnd(text)) {
            int dashIndex = text.indexOf(" - ");
            String definition = text.substring(0, dashIndex);
            if (definition.contains(",")) {
                throw new ValidationException2("Item %s example: %s contains invalid comma", context, text);
            }
            // The translation part begins at the dash itself, one character after the space found
            // by indexOf.
            String translation = text.substring(dashIndex + 1);
            int definitionSlashesCount = Strings.countMatches(definition, "/");
            int translationSlashesCount = Strings.countMatches(translation, "/");
            // The definition must have at least as many slashes as the translation: 'a/b - x/y/z'
            // has 1 against 2 and fails.
            if (definitionSlashesCount < translationSlashesCount) {
                throw new ValidationException2("Item %s example: %s contains invalid definition slashes", context, text);
            }
        }
    }

    /**
     * Returns the minimum number of example sentences for @param item or 'null' if none are required.
     */
    public Integer getMinExampleSentences(Item item, Topic.Validation.Options options) {
        // The default ignores the item and reads the options; a null result disables the sentence
        // minimum.
        return options.getMinExampleSentences();
    }

    public void checkExampleText(ItemContext context, TextSegment example, Topic.Validation.Options options)
            throws ValidationException2 {
        AnnotatedText answers = context.getAnswerSet();
        checkText(context, answers, example);
        // Read after checkText, so the length and spacing checks see the replaced characters.
        String text = answers.getSymbolText(example, true);
        checkExampleLength(text, context, options);
        if (hasDoubleWhitespace(text)) {
            throw new ValidationException2("Item %s example: %s has more whitespaces", context, text);
        }
        // A ' - ' separator marks a definition-and-translation example with looser ending rules;
        // every other example must be a full sentence.
        if (text.contains(" - ")) {
            checkExampleEnding(context, text);
        } else {
            checkExample(context, text);
        }
    }

    public void checkExampleLength(String text, ItemContext context, Topic.Validation.Options options)
            throws ValidationException2 {
        // A null length option means no limit; the length is counted in Java chars.
        Integer maxTextLength = options.getLength();
        int textLength = text.length();
        if (maxTextLength != null && textLength > maxTextLength) {
            throw new ValidationException2("Item %s has too long example: %s [%d > %d]",
                    context, text, textLength, maxTextLength);
        }
    }

    /**
     * Examples of the following form are allowed:
     * aaa bbb - foreign example/other foreign example/yet another one
     *
     * Multiple phrases or word variations are allowed in the definition part.
     */
    public void checkExampleEnding(ItemContext context, String example) throws ValidationException2 {
        // The example may end as a sentence, in which case no whitespace may precede the ending,
        // or with a letter, digit or closing parenthesis; anything else fails.
        char exampleLastCharacter = example.charAt(example.length() - 1);
        if (TextUtils.endsWithSentenceEnd(example)) {
            checkWhitespaceBeforeEnding(context, example);
        } else if (Character.isLetter(exampleLastCharacter) || Character.isDigit(exampleLastCharacter) ||
                exampleLastCharacter == ')') {
            // OK
        } else {
            throw new ValidationException2("Item %s example: %s is not ended with alphabetic character or pronunciation",
                    context, example);
        }
        // Spaces on either side of a slash fail first; hasSpaceAfterSlash then also catches a tab
        // or other whitespace after a slash.
        if (example.contains(" /") || example.contains("/ ")) {
            throw new ValidationException2("Item %s example: %s contains invalid slash", context, example);
        }
        if (hasSpaceAfterSlash(example)) {
            throw new ValidationException2("Item %s example: %s has a whitespace after a separator", context, example);
        }
        checkDefinitionSlashes(context, example);
    }

    /**
     * Exempted items are not checked for pronunciation and line positions.
     */
    public boolean isExempt(String itemName) {
        // The default exempts nothing; a true result skips the post-answer and example layout
        // checks in checkExamples, lifts the pronunciation requirement, and allows non-empty
        // skipped lines in gap mode.
        return false;
    }

    public void checkPronunciationPresence(TextSegment answer, Set<Range<Integer>> pronunciations,
            Topic.Validation validation, ItemContext context) throws ValidationException2 {
        boolean hasPronunciation = false;
        // An answer has a pronunciation when its end range encloses one of the pronunciation
        // ranges; the loop stops at the first match.
        for (Range<Integer> pronunciationRange : pronunciations) {
            if (answer.getEndRange().encloses(pronunciationRange)) {
                hasPronunciation = true;
                break;
            }
        }
        // The exemption reads the item name: mode Ignored, a 'vs. ' in the name or isExempt each
        // lift the requirement.
        String answerText = context.getItemName();
        boolean ignore = validation.getPronunciationMode() == Topic.Validation.PronunciationMode.Ignored;
        boolean exempt = ignore || answerText.contains("vs. ") || isExempt(answerText);
        if (!hasPronunciation && !exempt) {
            throw new ValidationException2("Item %s has no pronunciation for %s", context, answer);
        }
    }

    public void checkPronunciationFormat(ItemContext context, Set<Range<Integer>> pronunciations)
            throws ValidationException2 {
        AnnotatedText answerSet = context.getAnswerSet();
        for (Range<Integer> pronunciationRange : pronunciations) {
            String pronunciationText = answerSet.getTextOf(pronunciationRange, true);
            // Each pronunciation must be wrapped in square brackets with no whitespace or hyphen
            // just inside either bracket, so '[ ab]' and '[ab-]' fail while '[ab]' passes.
            if (!pronunciationText.startsWith("[") || !pronunciationText.endsWith("]") ||
                    Character.isWhitespace(pronunciationText.charAt(1)) ||
                    pronunciationText.charAt(1) == '-' ||
                    Character.isWhitespace(pronunciationText.charAt(pronunciationText.length() - 2)) ||
                    pronunciationText.charAt(pronunciationText.length() - 2) == '-') {
                throw new ValidationException2("Item %s has bad pronunciation format, pronunciation: %s",
                        context, pronunciationText);
            }
            boolean properPronunciation = (pronunciationText.startsWith("[") ||
                    !answerSet.getAnnotationsIn(Range.ofLength(pronunciationRange.getStart() - 1, 1)).isEmpty()) &&
                    (pronunciationText.endsWith("]") ||
                    !answerSet.getAnnotationsIn(Range.ofLength((int) (pronunciationRange.getTo() + 1), 1)).isEmpty());
            if (!properPronunciation) {
                throw new ValidationException2("Item %s pronunciation borders on a note, pronunciation: %s",
                        context, pronunciationText);
            }
            // The first dot must begin '...', so '[a.b]' fails and '[a...b]' passes; only the
            // first dot is examined.
            int dotIndex = pronunciationText.indexOf(DOT);
            if (dotIndex >= 0) {
                int nextDotIndex = dotIndex + 3;
                if (nextDotIndex > pronunciationText.length() ||
                        !pronunciationText.substring(dotIndex, nextDotIndex).equals("...")) {
                    throw new ValidationException2("Item %s has pronunciation with invalid characters, pronunciation: %s",
                            context, pronunciationText);
                }
            }
            // The symbol on the line where the pronunciation starts must be an answer record.
            TextSegment segment = answerSet.getSymbolAt(answerSet.getLineIndex(pronunciationRange.getStart()));
            if (!(segment.getSymbol() instanceof AnswerRecord)) {
                throw new ValidationException2("Item %s has pronunciation for a non answer symbol, pronunciation: %s",
                        context, pronunciationText);
            }
            checkPronunciationText(context, segment, pronunciationText);
        }
    }

    /**
     * Empty by default; subclasses override it to check a pronunciation's text against its answer.
     */
    public void checkPronunciationText(ItemContext context, TextSegment answer, String pronunciationText)
            throws ValidationException2 {
    }

    /**
     * Walks segments in order with an expected line: in strict mode each must start exactly there,
     * in gap mode earlier lines are skipped but must be empty or hold an image symbol unless the
     * item is exempt. The expected line then moves past each segment, so starting at 3 with
     * segments on 3 and 4-5 returns 6, while a segment on 5 after one ending on 3 fails in strict
     * mode.
     */
    public int checkPositions(ItemContext context, List<TextSegment> segments, int line,
            String segmentName, boolean ignorePositions) throws ValidationException2 {
        AnnotatedText structure = context.getAnswerSet();
        for (TextSegment segment : segments) {
            if (ignorePositions) {
                while (line < segment.getLineStart()) {
                    String linkedText = structure.getTextOf(structure.getLineRange(line), true);
                    if (!linkedText.isEmpty() && !isExempt(context.getItemName())) {
                        TextSegment lineSymbol = structure.getSymbolAt(line);
                        if (lineSymbol == null || !lineSymbol.isImageSymbol()) {
                            throw new ValidationException2("Item %s has not empty line %d", context, line);
                        }
                    }
                    line++;
                }
            } else {
                if (segment.getLineStart() != line) {
                    throw new ValidationException2("Item %s has badly positioned %s: %s", context, segmentName, segment);
                }
            }
            line = segment.getLineEnd() + 1;
        }
        return line;
    }

    /**
     * Checks the text of a segment; replaceable characters are replaced in place and the changed item is saved.
     */
    public void checkText(ItemContext context, AnnotatedText answerSet, TextSegment answer)
            throws ValidationException2 {
        String text = answerSet.getSymbolText(answer, true);
        // Empty text, leading or trailing whitespace, and tabs outside custom text symbols are
        // rejected.
        if (text.isEmpty()) {
            throw new ValidationException2("Item %s has empty text in %s", context, answer);
        }
        if (text.trim().length() != text.length()) {
            throw new ValidationException2("Item %s has untrimmed text: %s", context, text);
        }
        // Double spaces are rejected only when the segment has neither pronunciation ranges nor
        // symbol ranges.
        if (answerSet.getPronunciationRangesOf(answer).isEmpty() &&
                answerSet.getRangesOfSymbol(answer).isEmpty() &&
                text.contains("  ")) {
            throw new ValidationException2("Item %s contains more gaps in text: %s", context, text);
        }
        if (!answer.isCustomTextSymbol() && text.contains("\t")) {
            throw new ValidationException2("Item %s contains tabulator in text: %s", context, text);
        }
        // Forbidden sequences are tested on the text as it was before any replacement.
        for (String invalidSequence : getAllowedPairs()) {
            if (text.contains(invalidSequence)) {
                throw new ValidationException2("Item %s has invalid sequence: %s in text: %s",
                        context, invalidSequence, text);
            }
        }
        String newText = text;
        // Each occurrence is logged, replaced in the answer set at the getEndStart offset plus its
        // position, and the text is re-read before searching again, because a replacement such as
        // the ellipsis to three dots changes the length and shifts later positions.
        for (Map.Entry<String, String> entry : getReplacements().entrySet()) {
            String chars = entry.getKey();
            int position = newText.indexOf(chars);
            while (position >= 0) {
                final String nextCharacter = position + 1 < newText.length() ?
                        Character.toString(newText.charAt(position + 1)) : "EOL";
                System.err.println(String.format(
                        "Item %s has invalid '%s' in '%s' at position %d before '%s'",
                        context, chars, newText, position, nextCharacter));
                int start = answer.getEndStart() + position;
                answerSet.replace(entry.getValue(), start, start + chars.length());
                newText = answerSet.getSymbolText(answer, true);
                position = newText.indexOf(chars);
            }
        }
        // Only a changed text triggers the save, which stores the item with data built from the
        // context's settings.
        if (!newText.equals(text)) {
            System.out.println(String.format("Item %s changed text %s", context, newText));
            store.save(context.getItem(), ItemData.fromXM(context.getSettings()));
        }
    }

    /**
     * Returns number of required examples for @param item or 'null' if examples are not allowed.
     */
    public Integer getMinExamples(Item item, Topic.Validation.Options options) {
        // The default reads the options; a null result forbids examples, which checkExamples
        // enforces.
        return options.getMinExamples();
    }

    public abstract Map<String, Set<String>> getInvalidSequences();

    /**
     * The default is false; when true, checkAnswers accepts an annotated separator line before the
     * similar answers.
     */
    public boolean allowsExtraLine(String itemName) {
        return false;
    }

    /**
     * Holds the item and its decoded question-answer pair, built once in the constructor from the
     * item's full data; every check reads the question and answer sets through it.
     */
    protected static class ItemContext {

        public final Item item;
        public final QuestionAnswerPair bundle;

        public ItemContext(Item item) {
            this.item = item;
            bundle = TemplateDecoder.createCardPair(item.getData().toFullXM());
        }

        /**
         * The data text serves as the item name for exemptions and the pronunciation rule.
         */
        public String getItemName() {
            return item.getDataText();
        }

        public Item getItem() {
            return item;
        }

        public QuestionTemplate getSettings() {
            return bundle.toItem();
        }

        public Question2 getAnswerSet() {
            return bundle.getAnswer();
        }

        /**
         * Formatting the context with %s, as the log lines in checkText do, prints the item label.
         */
        @Override
        public String toString() {
            return item.getLabel();
        }

        public ItemKey getQuestionSet() {
            return bundle.getQuestion();
        }
    }
}
