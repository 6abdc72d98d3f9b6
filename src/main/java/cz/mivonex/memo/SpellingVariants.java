/*
 * Turns the text of answer spans into lists of accepted variant strings. Each extract path starts
 * from span text, applies the substitution table chosen by the span's container UUID, applies
 * word-level respellings such as read to red after certain words, then splits on slashes and
 * parentheses. SENSE_OVERRIDES gives fixed results for an exact item-and-text pair and bypasses
 * the rest. matchAnswer decides whether a symbol fits a locale from its (UK) and (US) markers. The
 * static tables are filled once in the static initializer and shared by every instance.
 */
package cz.mivonex.memo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SpellingVariants
        extends BaseVariantRules {

    public static final UUID CORE_RULES_UUID = UUID.fromString("d97cc4ae-5401-48ce-8f64-8e63d7c991f9");


    public static final UUID LIVE_RULES_UUID = UUID.fromString("5e3b9b97-4291-46ca-8119-0a18d1763d57");


    public static final UUID CHIDE_RULES_UUID = UUID.fromString("dbf21121-76a0-417b-a0da-7a23d949f42c");


    public static final UUID BEWARE_RULES_UUID = UUID.fromString("416d6dc3-591a-4acf-8c4f-c9b3c1e1a79b");


    public static final UUID LIVE_ONLY_UUID = UUID.fromString("96cfc933-8347-4fef-8827-8dc09e705fa6");


    public static final UUID LAX_RULES_UUID = UUID.fromString("11185b3f-bf01-44fc-8fbb-2c6a484a8f64");


    public static final UUID WIND_RULES_UUID = UUID.fromString("42e7ec41-7dba-4598-8173-8a2d4416a137");


    public static final UUID READ_RULES_UUID = UUID.fromString("c6298cd0-805e-4e62-a148-c0c53545131b");


    public static final Map<UUID, Map<String, String>> DICTIONARY_EXCEPTIONS = new HashMap();

    public static final Map<BaseVariantRules.UniqueTextOccurrence, String> SENSE_OVERRIDES = new HashMap();

    public static final Map<String, String> ABBREVIATIONS = new HashMap();

    public static final String[] PRONOUN_PREFIXES = {"he/she ", "he/she's "};

    public static final UUID NO_LIVE_RULE_UUID = UUID.fromString("0c5fa7e2-0d47-4042-88b4-978336140e5c");


    /**
     * Replaces the four letters of "read" with "red" when that word is not at the start and the
     * lowercased text contains she, he, has or have as a word; e.g. "she has read" becomes "she
     * has red".
     */
    private String fixReadPastTense(String paramString) {
        int i = TextUtils.indexOfWordFromStart(paramString, "read");
        if (i > 0) {
            String str = paramString.toLowerCase();
            if ((0 <= TextUtils.indexOfWordFromStart(str, "she"))
                    || (0 <= TextUtils.indexOfWordFromStart(str, "he"))
                    || (0 <= TextUtils.indexOfWordFromStart(str, "has"))
                    || (0 <= TextUtils.indexOfWordFromStart(str, "have"))) {
                paramString = TextUtils.replaceRange(paramString, "red", i, i + 4);
            }
        }
        return paramString;
    }


    /**
     * Handles texts beginning with "he/she " or "he/she's ": the pronoun options and the
     * slash-separated words of the suffix, parentheses removed, go to joinWithPrefix when the
     * suffix offers more than one word.
     */
    private List<String> splitPronounVariants(AnswerSpanData paramAnswerSpanData) {
        String str1 = applyDictionaryRules(paramAnswerSpanData.getRichText(), paramAnswerSpanData.getContainerUuid());
        BaseVariantRules.TextOccurance localMatch = findFirstOccurrence(str1, PRONOUN_PREFIXES);
        String str2;
        if (localMatch != null) {
            int i = localMatch.getEndIndex();
            // The last three characters of the matched prefix tell the forms apart: "he/she's "
            // ends in "'s " while "he/she " ends in "he ".
            str2 = str1.substring(i - 3, i);
            if (str2.equals("'s ")) {
                // This rewrite changes only str1, not the match already found, so it takes effect
                // only through the fallback split at the end.
                str1 = str1.replaceAll("/", "'s/");
            }
            List localList1 = TextUtils.splitByDelimiter(TextUtils.removeChars(localMatch.getSuffix(), new char[]{'(', ')'}), '/');
            if (localList1.size() > 1) {
                List localList2 = TextUtils.splitByDelimiter(localMatch.getPattern(), '/');
                return joinWithPrefix(localList2, localList1, true);
            }
        } else {
            // Without a pronoun prefix, "read" not at the start becomes "red" when have, haven't,
            // has or hasn't appears as a word; unlike fixReadPastTense, he and she do not trigger
            // it here.
            int j = TextUtils.indexOfWordFromStart(str1, "read");
            if (j > 0) {
                str2 = str1.toLowerCase();
                if ((0 <= TextUtils.indexOfWordFromStart(str2, "have")) || (0 <= TextUtils.indexOfWordFromStart(str2, "haven't")) || (0 <= TextUtils.indexOfWordFromStart(str2, "has")) || (0 <= TextUtils.indexOfWordFromStart(str2, "hasn't"))) {
                    str1 = TextUtils.replaceRange(str1, "red", j, j + 4);
                }
            }
        }
        // Reached when no prefix matched or the suffix held a single option.
        return splitParensThenSlash(str1);
    }


    @Override
    public List<String> extractMainAnswer(AnswerSpanData paramAnswerSpanData) {
        String str = paramAnswerSpanData.getText();
        // Entries holding both " - " and "+gerundium" yield no main answers.
        if ((str.contains(" - ")) && (str.contains("+gerundium"))) {
            return Collections.emptyList();
        }
        // Order matters: the container table runs on text without its description, then the read
        // and live respellings, then abbreviation expansion, which happens before the slash split
        // so keys holding a slash such as "sb/sth" can still match.
        str = applyDictionaryRules(removeDescription(str), paramAnswerSpanData.getContainerUuid());
        str = fixReadPastTense(str);
        str = applyLiveRule(str, paramAnswerSpanData);
        str = applySubstitutions(str, ABBREVIATIONS);
        str = TextUtils.removeChars(str, new char[]{'(', ')'});
        List localList = TextUtils.splitByDelimiter(str, '/');
        return localList;
    }


    @Override
    public List<String> extractOtherAnswer(AnswerSpanData paramAnswerSpanData) {
        // Only the BEWARE container gets pronoun-prefix splitting; other containers use the
        // override and lookup path with separator cleanup enabled.
        if (paramAnswerSpanData.getContainerUuid().equals(BEWARE_RULES_UUID)) {
            return splitPronounVariants(paramAnswerSpanData);
        }
        return lookupVariants(paramAnswerSpanData, true);
    }


    @Override
    public List<String> extractExample(AnswerSpanData paramAnswerSpanData) {
        // Examples share the lookup with other answers but skip the comma and spaced-slash
        // cleanup.
        return lookupVariants(paramAnswerSpanData, false);
    }

    private List<String> lookupVariants(AnswerSpanData paramAnswerSpanData, boolean paramBoolean) {
        String str1 = paramAnswerSpanData.getRichText();
        // An override matches the item and its raw rich text together and replaces the whole
        // result with one string, skipping dictionary rules and splitting.
        BaseVariantRules.UniqueTextOccurrence localKey = new BaseVariantRules.UniqueTextOccurrence(paramAnswerSpanData.getItemUuid(), str1);
        String str2 = (String) SENSE_OVERRIDES.get(localKey);
        if (str2 != null) {
            return Collections.singletonList(str2);
        }
        UUID localUUID = paramAnswerSpanData.getContainerUuid();
        str1 = applyDictionaryRules(str1, localUUID);
        if (paramBoolean) {
            // Only in the CHIDE container do comma-space separators become slashes, so "a, b"
            // gives two variants; then a slash with spaces on both sides loses them, so "a / b"
            // becomes "a/b".
            if (CHIDE_RULES_UUID.equals(localUUID)) {
                str1 = str1.replaceAll(", ", "/");
            }
            str1 = str1.replaceAll("[ ]+/[ ]+", "/");
        }
        return splitSlashThenParens(str1);
    }

    private String applyLiveRule(String paramString, AnswerSpanData paramAnswerSpanData) {
        // The item with NO_LIVE_RULE_UUID keeps "live"; for all others the word "live" becomes
        // "liv" by replacing its four letters.
        if (!paramAnswerSpanData.getItemUuid().equals(NO_LIVE_RULE_UUID)) {
            int i = TextUtils.indexOfWordFromStart(paramString, "live");
            if (i >= 0) {
                return TextUtils.replaceRange(paramString, "liv", i, i + 4);
            }
        }
        return paramString;
    }

    private String applyDictionaryRules(String paramString, UUID paramUUID) {
        // A container without a table, such as WIND_RULES_UUID or READ_RULES_UUID, leaves the text
        // unchanged.
        Map localMap = DICTIONARY_EXCEPTIONS.get(paramUUID);
        if (localMap != null) {
            return applySubstitutions(paramString, localMap);
        }
        return paramString;
    }


    @Override
    public boolean matchAnswer(Question2 paramQuestion2, TextSegment paramTextSegment, String paramString) {
        String str = paramQuestion2.getSymbolText(paramTextSegment, true);
        // A symbol whose text holds a spaced slash, or one with no ranges, matches any locale.
        if (str.contains(" / ")) {
            return true;
        }
        Set localSet = paramQuestion2.getRangesOfSymbol(paramTextSegment);
        if (localSet.isEmpty()) {
            return true;
        }
        // Locales are compared in their Locale.toString form, "en_GB" for the UK and "en_US" for
        // the US.
        boolean bool1 = paramString.equals(Locale.UK.toString());
        boolean bool2 = paramString.equals(Locale.US.toString());
        int i = 0;
        int j = 0;
        Iterator localIterator = localSet.iterator();
        while (localIterator.hasNext()) {
            Range localRange = (Range) localIterator.next();
            String str2 = paramQuestion2.getTextOf(localRange, true);
            // A range counts only by its trailing marker, and one ending in (UK) is never also
            // checked for (US).
            if (str2.endsWith("(UK)")) {
                i = 1;
            } else if (str2.endsWith("(US)")) {
                j = 1;
            }
        }
        // Matches when both markers or neither appear, or when the only marker present agrees with
        // the locale; e.g. ranges marked only (US) with locale en_GB give false.
        return (i == j) || ((i != 0) && (bool1)) || ((j != 0) && (bool2));
    }

    static {
        // Six containers get a substitution table here: CORE, LIVE, CHIDE, BEWARE, LIVE_ONLY and
        // LAX.
        Map<String, String> localObject = new HashMap();
        DICTIONARY_EXCEPTIONS.put(CORE_RULES_UUID, localObject);
        localObject.put("piece", "peace");
        localObject.put("lead", "led");
        localObject.put("housewife", "house wife");
        localObject.put("sweatsuit", "sweat suit");

        localObject = new HashMap();
        DICTIONARY_EXCEPTIONS.put(LIVE_RULES_UUID, localObject);
        localObject.put("live", "liv");

        localObject = new HashMap();
        DICTIONARY_EXCEPTIONS.put(CHIDE_RULES_UUID, localObject);
        localObject.put("chid", "cheed");
        localObject.put("winds", "wainds");
        localObject.put("wound", "waund");

        localObject = new HashMap();
        DICTIONARY_EXCEPTIONS.put(BEWARE_RULES_UUID, localObject);
        localObject.put("live", "liv");
        localObject.put("Beware of", "Be ware of");

        localObject = new HashMap();
        DICTIONARY_EXCEPTIONS.put(LIVE_ONLY_UUID, localObject);
        localObject.put("live", "liv");

        localObject = new HashMap();
        DICTIONARY_EXCEPTIONS.put(LAX_RULES_UUID, localObject);
        localObject.put("lax", "leks");


        // Each override pairs an item id with its exact source text and supplies the single string
        // that lookupVariants returns for it.
        SENSE_OVERRIDES.put(
                new BaseVariantRules.UniqueTextOccurrence("fa9f3dbe-c09f-409b-b86b-77745e8fc501", "read, read, read"), "read, red, red");
        SENSE_OVERRIDES.put(
                new BaseVariantRules.UniqueTextOccurrence("e00d491f-0a41-462c-9da0-cec2766bb96b", "chide, chid, chid / chided"), "chide, cheed, cheed, chided");

        SENSE_OVERRIDES.put(
                new BaseVariantRules.UniqueTextOccurrence("522f7744-951b-40b3-ab5b-9d3990c7486e", "wind, wound, wound"), "waind, waund, waund");
        SENSE_OVERRIDES.put(
                new BaseVariantRules.UniqueTextOccurrence("15f1cec1-6d60-4286-b52b-795b2d021149", "wind, wound, wound"), "waind, waund, waund");

        // Used by extractMainAnswer only; "+gerundium" maps to the empty string so the marker is
        // deleted from answers.
        ABBREVIATIONS.put("piece", "peace");
        ABBREVIATIONS.put("sb's", "somebodies");
        ABBREVIATIONS.put("sb", "somebody");
        ABBREVIATIONS.put("sb/sth", "somebody");
        ABBREVIATIONS.put("sth", "something");
        ABBREVIATIONS.put("sth/sb", "something");
        ABBREVIATIONS.put("one's", "ones");
        ABBREVIATIONS.put("+gerundium", "");
    }
}
