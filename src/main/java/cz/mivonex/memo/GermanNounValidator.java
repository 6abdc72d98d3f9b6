/*
 * Checks German noun answers line by line, after the base item checks. An answer must sit on one
 * line and must not end in ",/". When the text starts with an article, the noun must begin
 * upper-case unless it is exempt or has a capital after an inner space. A trailing " (pl.)" is
 * allowed only for exempt nouns. Otherwise the noun needs a comma-separated ending, which
 * validateNounExtension checks. The static UUID sets exempt some parents from the ending check and
 * drop the minimum-examples count.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GermanNounValidator extends ItemValidator {

    public static final String SEPARATOR = ",";

    public static final Map<String, Set<String>> nounExceptions = new HashMap<>();

    public static final Set<UUID> skippedParentUuids = new HashSet<>();

    public static final Set<UUID> exemptParentUuids = new HashSet<>();

    public static final Set<String> exemptNouns = new HashSet<>();

    public static final Set<String> allowedPluralSymbols = GermanGrammarTranslator.getPluralKeys();

    /**
     * Item that keeps the base minimum-examples count even when its parent is skipped.
     */
    public static final UUID specialItemUuid = UUID.fromString("26dc1d09-4389-48cb-8527-0e41783bdfa1");

    static {
        // parents whose items are skipped, except the special item
        skippedParentUuids.add(UUID.fromString("8acbb8b6-6981-4e67-bd75-e4ede7e18810"));
        skippedParentUuids.add(UUID.fromString("0d627202-c923-4301-8b66-4ae03fb4ce67"));
        skippedParentUuids.add(UUID.fromString("4bdbdd62-747c-4814-bac9-ebd0be2a2398"));

        // parents exempt from the noun extension check
        exemptParentUuids.add(UUID.fromString("4d02717a-b0db-4fca-bebf-962991050174"));
        // This parent is also in skippedParentUuids, so its items lose both the extension check
        // and, apart from the special item, the minimum-examples count.
        exemptParentUuids.add(UUID.fromString("8acbb8b6-6981-4e67-bd75-e4ede7e18810"));
        exemptParentUuids.add(UUID.fromString("93c72171-5e1e-41c9-94c6-79e4a037fe62"));

        exemptNouns.add("n\u00e4chste");
        exemptNouns.add("neueste");
        exemptNouns.add("hintere");
        exemptNouns.add("vordere");
        exemptNouns.add("Wasser ohne Kohlens\u00e4ure");
        exemptNouns.add("Wasser mit Kohlens\u00e4ure");
        exemptNouns.add("(Fernseh)Nachrichten");
        exemptNouns.add("Gesenke");
    }

    public GermanNounValidator() {
        super(true);
    }

    @Override
    public Map<String, Set<String>> getInvalidSequences() {
        return nounExceptions;
    }

    @Override
    public void checkSentenceLine(ItemContext itemContext, TextSegment lineRange, Topic.Validation.Scope scope) throws ValidationException2 {
        super.checkSentenceLine(itemContext, lineRange, scope);
        String answer = itemContext.getAnswerSet().getAnswerText(lineRange, true);
        String text = itemContext.getAnswerSet().getCleanSymbolText(lineRange, true);
        if (lineRange.getLineRange().getLength() != 1) {
            throw new ValidationException2("Item %s has answer %s placed at more lines: %s", itemContext, answer, lineRange.getLineRange());
        }
        // Rejects for example "Tisch, -s,/". The split in validateNounExtension would otherwise
        // drop that trailing empty plural.
        if (answer.endsWith(SEPARATOR + "/") || text.endsWith(SEPARATOR + "/")) {
            throw new ValidationException2("Item %s has bad plural: %s", itemContext, answer);
        }
        String articlePrefix = GermanGrammar.getArticlePrefix(text);
        // The noun checks below run only when getArticlePrefix finds an article. An empty prefix
        // skips them.
        if (!articlePrefix.isEmpty()) {
            String noun = text.substring(articlePrefix.length()).trim();
            if (noun.isEmpty()) {
                throw new ValidationException2("Item %s has missing noun in text: %s", itemContext, answer);
            }
            if (Character.isLowerCase(noun.charAt(0)) && !exemptNouns.contains(noun)) { // not beginning w. article a noun
                int spaceIndex = noun.indexOf(' ', 1);
                // A lower-case noun passes only when a space after its first character is followed
                // by a capital. For example, "van Gogh" has its space at 3 and 'G' at 4, so it
                // passes; "tisch" has no space and fails.
                if (spaceIndex <= 0 || spaceIndex >= noun.length() - 1 || !Character.isUpperCase(noun.charAt(spaceIndex + 1))) { // not a first name
                    throw new ValidationException2("Item %s has noun not starting with a capital letter: %s", itemContext, answer);
                }
            }
            // The plural part is whatever the answer has beyond the clean text, so the answer must
            // be at least as long as the text.
            String plural = answer.substring(text.length());
            if (plural.endsWith(" (pl.)")) {
                if (!exemptNouns.contains(noun)) {
                    throw new ValidationException2("Item %s has an article for plural: %s", itemContext, answer);
                }
            } else {
                int index = noun.indexOf(SEPARATOR);
                // The first comma must sit inside the noun, not at its start or end. Everything
                // after it is the ending.
                if (index > 0 && index < noun.length() - 1) {
                    String ending = noun.substring(index + 1);
                    validateNounExtension(itemContext, answer, ending);
                } else if (!exemptNouns.contains(noun) && !exemptParentUuids.contains(itemContext.getItem().getParent().getUuid())) {
                    throw new ValidationException2("Item %s has noun with missing extension: %s", itemContext, answer);
                }
            }
        }
    }

    private void validateNounExtension(ItemContext itemContext, String text, String remainder) throws ValidationException2 {
        if (!remainder.startsWith(" ")) {
            throw new ValidationException2("Item %s has noun with extension not starting with space: %s", itemContext, text);
        }
        int index = remainder.indexOf(SEPARATOR);
        // The ending needs its own comma with at least one character before and after it. For
        // example, " -s,Autos/0" has it at index 3.
        if (index < 1 || index >= remainder.length() - 1) {
            throw new ValidationException2("Item %s has noun with extension not starting with space: %s", itemContext, text);
        }
        // For " -s,Autos/0" this yields "Autos" and "0", both accepted. An empty entry between two
        // slashes fails below.
        String[] plurals = remainder.substring(index + 1).split("/");
        for (String plural : plurals) {
            if (plural.length() == 0) {
                throw new ValidationException2("Item %s has noun with empty plural: %s", itemContext, text);
            }
            char c = plural.charAt(0);
            // Letter-led plurals pass, and so does a lone "0" or "-". A leading space, as after ",
            // -e", fails.
            if (Character.isLetter(c) || plural.length() == 1 && (c == '0' || c == '-')) {
                continue;
            }
            // A plural written as "-" plus one of allowedPluralSymbols also passes.
            if (c == '-' && allowedPluralSymbols.contains(plural.substring(1))) {
                continue;
            }
            throw new ValidationException2("Item %s has noun with bad plural %s: %s", itemContext, plural, text);
        }
    }

    @Override
    public Integer getMinExamples(Item item, Topic.Validation.Options options) {
        // Items under a skipped parent get null instead of the base value, except specialItemUuid.
        if (!item.getUuid().equals(specialItemUuid) && skippedParentUuids.contains(item.getParent().getUuid())) {
            return null;
        }
        return super.getMinExamples(item, options);
    }

}
