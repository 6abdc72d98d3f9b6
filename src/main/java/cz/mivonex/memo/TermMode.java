/*
 * Parses answers with comparative forms. A slash-separated entry must have three parts, read as
 * base word, comparative and superlative; comparative and superlative matchers convert each
 * candidate variant through their settings, and a regular adverb adds generated comparative and
 * superlative matchers. Example words that equal a listed fixed phrase are swapped for a single
 * keyword.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.element.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TermMode extends AnswerVariantParser {

    /**
     * Whole-string, case-sensitive replacements; a word that is not a key passes through
     * unchanged.
     */
    public static final Map<String, String> PHRASE_REPLACEMENTS;

    static {
        PHRASE_REPLACEMENTS = new HashMap<String, String>();
        PHRASE_REPLACEMENTS.put("so do/be I", "so");
        PHRASE_REPLACEMENTS.put("nor do/be I", "nor");
        PHRASE_REPLACEMENTS.put("neither do/be I", "neither");
        PHRASE_REPLACEMENTS.put("no longer", "longer");
        PHRASE_REPLACEMENTS.put("no more", "more");
        PHRASE_REPLACEMENTS.put("not ... yet", "yet");
        PHRASE_REPLACEMENTS.put("not almost", "almost");
        PHRASE_REPLACEMENTS.put("not really", "really");
    }

    public TermMode(Database database, int maxAnswerCount) {
        super(database, maxAnswerCount);
    }

    @Override
    public List<WordMatcher2> parseSlashParts(List<String> parts) {
        // For example, the parts "good ", " better" and " best" become three trimmed matchers; two
        // or four parts throw.
        if (parts.size() != 3) {
            throw new IllegalStateException("Unsupported part count: " + parts);
        }
        List<WordMatcher2> parsedParts = new ArrayList<WordMatcher2>(3);
        parsedParts.add(new WordMatcher2(parts.get(0).trim()));
        parsedParts.add(new NamedSettings(parts.get(1).trim(), ComparativeKind.COMPARATIVE));
        parsedParts.add(new NamedSettings(parts.get(2).trim(), ComparativeKind.SUPERLATIVE));
        return parsedParts;
    }

    @Override
    public Set<String> buildCandidates(WordMatcher2 matcher, Set<String> variants) {
        if (matcher instanceof NamedSettings) {
            // Collected in a set, so two variants that convert to the same text leave one
            // candidate.
            Set<String> convertedVariants = new HashSet<String>(variants.size());
            for (String variant : variants) { 
                convertedVariants.add(((NamedSettings)matcher).getSettings().convert(variant));
            }
            return convertedVariants;
        } else {
            // Plain matchers get the caller's set back as it is, not a copy.
            return variants;
        }
    }

    @Override
    public List<String> getExampleWords(Item item) {
        List<String> variants = super.getExampleWords(item);
        List<String> replaced = new ArrayList<String>(variants.size());
        for (String variant : variants) {
            // For example, "no longer" becomes "longer"; the list keeps its order and length.
            String replacement = PHRASE_REPLACEMENTS.get(variant);
            replaced.add(replacement != null ? replacement : variant);
        }
        return replaced;
    }

    @Override
    public void removeVariant(List<WordMatcher2> matchers, String variant) {
        // Appends to matchers, which must therefore accept additions; a variant that is not a
        // regular adverb leaves the list unchanged.
        if (ComparativeForms.isRegularAdverb(variant)) {
            matchers.add(new NamedSettings(ComparativeForms.adverbToComparative(variant),
                ComparativeKind.COMPARATIVE));
            matchers.add(new NamedSettings(ComparativeForms.adverbToSuperlative(variant),
                ComparativeKind.SUPERLATIVE));
        }
    }

}
