package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AnswerVariantParser extends AnswerAlternativeGenerator {
    public static final String SLASH = "/";
    public static final String ONESELF_SUFFIX = " oneself";
    public static final String ONES_SUFFIX = " one's";

    public AnswerVariantParser(Database database, int offset) {
        super(database, offset);
    }

    
    @Override
    public String cleanText(String text) {
        // Only the first word of the text is used for matching.
        return TextUtils.firstWord(text);
    }
    
    /**
     * Extract synonyms from text parts separated by slashes.
     */
    public abstract List<WordMatcher2> parseSlashParts(List<String> parts);
    
    /**
     * Nahradí poslední výskyt vzoru v textu každou z přípon a vrátí vzniklé varianty.
     */
    public List<WordMatcher2> expandVariants(String text, String pattern, String[] suffixesOneself) {
        final List<WordMatcher2> candidates;
        // Only the last occurrence is replaced; callers check that the pattern is present, so
        // index is never -1 here.
        int index = text.lastIndexOf(pattern);
        // Capacity is three per suffix, though just one candidate per suffix is added.
        candidates = new ArrayList<WordMatcher2>(suffixesOneself.length * 3);
        for (String suffix : suffixesOneself) {
            // Each suffix is put after a leading space, because the pattern it replaces starts
            // with a space.
            final String single = TextUtils.replaceRange(text, " " + suffix, index, index + pattern.length());
            candidates.add(new WordMatcher2(single));
        }
        return candidates;
    }

    /**
     * Vrátí kandidáty odpovědi pro text. Text s alespoň dvěma částmi oddělenými lomítky se zpracuje
     * přes {@link #parseSlashParts(List)}, jinak se rozvinou tvary zájmen.
     */
    @Override
    public List<WordMatcher2> getCandidatesFor(String text) {
        final List<String> segments;
        if (text.contains(SLASH)) {
            segments = TextUtils.splitOn(text, new char[]{'/'});
            // A text whose slashes give fewer than two segments falls through to pronoun
            // expansion.
            if (segments.size() >= 2) {
                return parseSlashParts(segments);
            }
        }
        List<WordMatcher2> candidates = expandPronouns(text);
        // Iterates over a copy, because removeVariant may change the candidates list.
        for (Iterator<WordMatcher2> matchersIterator = new ArrayList<WordMatcher2>(
                candidates).iterator(); matchersIterator.hasNext();) {
            final WordMatcher2 matcher = matchersIterator.next();
            removeVariant(candidates, matcher.getText());
        }
        return candidates;
    }
    
    public abstract void removeVariant(List<WordMatcher2> candidates, String reflexiveForm);

    /**
     * Nahradí ' oneself' nebo ' one's' jednotlivými tvary zájmena. Bez nich vrátí jen původní text.
     */
    public List<WordMatcher2> expandPronouns(String word) {
        // " oneself" is checked first, so a text holding both patterns expands only the reflexive
        // one.
        if (word.contains(ONESELF_SUFFIX)) {
            return expandVariants(word, ONESELF_SUFFIX, Pronouns.REFLEXIVE_FORMS);
        } else if (word.contains(ONES_SUFFIX)) {
            return expandVariants(word, ONES_SUFFIX, Pronouns.POSSESSIVE_FORMS);
        }
        List<WordMatcher2> candidates = new ArrayList<WordMatcher2>(3);
        candidates.add(new WordMatcher2(word));
        return candidates;
    }
    
}
