package cz.mivonex.memo;

import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Static helpers for splitting, trimming, normalizing and locating words in plain text; every
 * method takes and returns immutable strings except the builder variants.
 */
public final class TextUtils {

    public static final String EMPTY = "";
    public static final char SPACE = ' ';
    public static final char COMMA = ',';
    public static final char NEWLINE = '\n';
    public static final char[] WHITESPACE_CHARS = {SPACE, '\t', NEWLINE};
    public static final char[] LIST_SEPARATORS = {COMMA, ';', NEWLINE};
    public static final char[] SENTENCE_END_CHARS = {'.', '?', '!'};
    public static final char[] PUNCTUATION_CHARS = {COMMA, ';', '.', '?', '!'};
    public static final char[] BRACKET_CHARS = {'/', '\\', '(', ')', '{', '}', '[', ']'};


    // prevent instantiation
    public TextUtils() {
        throw new UnsupportedOperationException("This class is not instantiable");
    }


    public static boolean containsChar(char[] chars, int len, char ch) {
        for (int i = 0; i < len; i++) {
            if (ch == chars[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on any of the given chars. With keepDelimiters each token includes its trailing
     * delimiter and a lone delimiter becomes its own token, so "a,,b" gives "a,", ",", "b";
     * without it empty tokens are dropped and "a,,b" gives "a", "b".
     */
    public static List<String> splitOnCharsKeep(String value, boolean keepDelimiters, char... chars) {
        int len = chars.length;
        final int strLen = value.length();

        List<String> list = new LinkedList<>();
        int matchBegin = -1;

        for (int i = 0; i < strLen; i++) {
            char ch = value.charAt(i);
            if (containsChar(chars, len, ch)) {
                if (matchBegin >= 0 || keepDelimiters) {
                    String match = (matchBegin >= 0) ? value.substring(matchBegin, i + (keepDelimiters ? 1 : 0)) : String.valueOf(ch);
                    list.add(match);
                    matchBegin = -1;
                }
            } else {
                if (matchBegin < 0) {
                    matchBegin = i;
                }
            }
        }
        if (matchBegin >= 0) {
            list.add(value.substring(matchBegin));
        } else if (keepDelimiters) {
            list.add(EMPTY);
        }
        return list;
    }

    /**
     * Splits string to list of substrings on delimiter chars in order in which they are parsed.
     * Delimiters are not included in the result.
     *
     * @param s
     * @param delimiters String characters used for splitting
     * @return
     */
    public static List<String> splitOn(String s, final char... delimiters) {
        return splitOnCharsKeep(s, false, delimiters);
    }

    /**
     * Cuts the text just after the last letter, but stops scanning at the first non-letter that
     * follows whitespace; "abc 1d" gives "abc". Returns empty when the last letter is at index 0,
     * so a single-letter result is also empty.
     */
    public static String trimAfterLastLetter(String line) {
        int lastLetterIndex = -1;
        boolean diacriticsStarted = false;
        for (int i = 0; i < line.length(); i++) {
            char character = line.charAt(i);
            boolean isSpace = Character.isWhitespace(character);
            if (isSpace) {
                diacriticsStarted = true;
            } else if (Character.isLetter(character)) {
                lastLetterIndex = i;
                diacriticsStarted = false;
            } else if (diacriticsStarted) {
                break;
            }
        }
        String result;
        if (lastLetterIndex > 0) {
            result = line.substring(0, lastLetterIndex + 1);
        } else {
            result = TextUtils.EMPTY;
        }
        return result;
    }

    /**
     * Returns inclusive start/end index ranges of words split on whitespace and list separators;
     * "ab c" gives [0,1] and [3,3].
     */
    public static List<Range<Integer>> wordRanges(String value) {
        List<Range<Integer>> ranges = new LinkedList<>();
        char[] chars = value.toCharArray();
        int charsLen = chars.length;
        int rangeFrom = 0;
        for (int i = 0; i < charsLen; i++) {
            char ch = chars[i];
            if (Character.isWhitespace(ch) || containsChar(LIST_SEPARATORS, LIST_SEPARATORS.length, ch)) {
                if (i > rangeFrom) {
                    ranges.add(Range.ofRange(rangeFrom, i - 1));
                }
                rangeFrom = i + 1;
            }
        }
        // The tail range is added only if text remains after the last separator and the final char
        // is not whitespace.
        if (charsLen > rangeFrom && !Character.isWhitespace(chars[charsLen - 1])) {
            ranges.add(Range.ofRange(rangeFrom, charsLen - 1));
        }
        return ranges;
    }

    /**
     * Treats null and "" as equal to each other.
     */
    public static boolean equalsIgnoringEmpty(String a, String b) {
        return equalsSafe(nullIfEmpty(a), nullIfEmpty(b));
    }

    public static boolean equalsSafe(String a, String b) {
        return Objects.equals(a, b);
    }

    /**
     * Returns text part before the first comma, semicolon or new line (trimmed) or empty string
     *
     * @param line text containing one or more items
     * @return
     */
    public static String firstToken(String line) {
        List<String> tokens = splitOn(line, LIST_SEPARATORS);
        return !tokens.isEmpty() ? tokens.get(0).trim() : EMPTY;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Returns null for null or empty string, otherwise the value itself
     *
     * @param value
     * @return
     */
    public static String nullIfEmpty(String value) {
        return isNullOrEmpty(value) ? null : value;
    }

    /**
     * First token is any word from left until whitespace
     *
     * @param line
     * @return
     */
    public static String firstWord(String line) {
        // Returns the leading run of non-whitespace; a string starting with whitespace or empty
        // yields empty, and the original instance is returned when it has no whitespace.
        int len = line.length();
        int j = 0;
        while (j < len) {
            char c = line.charAt(j);
            if (Character.isWhitespace(c)) {
                break;
            }
            j++;
        }
        // no character found or first character is whitespace
        if (j == 0) {
            return EMPTY;
        }

        return j < len ? line.substring(0, j) : line;
    }

    /**
     * Last token is any word from right until whitespace
     *
     * @param line
     * @return
     */
    public static String lastWord(String line) {
        // Mirror of firstWord from the right; trailing whitespace or an empty string yields empty.
        int last = line.length() - 1;
        int j = last;
        while (j >= 0 && !Character.isWhitespace(line.charAt(j))) {
            j--;
        }
        // no character found or last character is whitespace
        if (j == last) {
            return EMPTY;
        }
        if (j < last) {
            line = line.substring(j + 1);
        }
        return line;
    }

    public static int countChar(String value, char ch) {
        int count = 0;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /**
     * UTF-8 is always supported, so the checked exception is rethrown unchecked with the word for
     * context.
     */
    public static String urlEncode(String word) {
        try {
            return URLEncoder.encode(word, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(String.format("Word %s encoding has failed!", word), e);
        }
    }

    public static String[] splitOnListSeparators(String text) {
        return splitTrimmed(text, LIST_SEPARATORS);
    }

    /**
     * Splits string and trims each substring
     *
     * @param value      text to split
     * @param delimiters characters used for splitting
     * @return
     */
    public static String[] splitTrimmed(String value, char... delimiters) {
        List<String> split = splitOn(value, delimiters);
        String[] result = new String[split.size()];
        for (int i = 0; i < split.size(); i++) {
            result[i] = split.get(i).trim();
        }
        return result;
    }

    /**
     * Returns null for an empty string instead of throwing.
     */
    public static Character lastCharacter(String text) {
        Character result;
        if (!text.isEmpty()) {
            result = text.charAt(text.length() - 1);
        } else {
            result = null;
        }
        return result;
    }

    public static String stripTrailingSentenceEnd(String line) {
        int len = line.length();
        if (len > 0 && containsChar(SENTENCE_END_CHARS, SENTENCE_END_CHARS.length, line.charAt(len - 1))) {
            line = line.substring(0, len - 1);
        }
        return line;
    }

    /**
     * Used when standard {@link String#trim()} is not enough.
     *
     * @param text
     * @return
     * @see Character#isWhitespace(char)
     */
    public static String trimTrailingWhitespace(String text) {
        if (text.isEmpty()) {
            return text;
        }
        final int len = text.length();
        int j = len - 1;
        while (j >= 0) {
            char c = text.charAt(j);
            if (!Character.isWhitespace(c)) {
                break;
            }
            j--;
        }
        // j never equals len here, so a substring is always created; an all-whitespace text gives
        // empty.
        return (j != len) ? text.substring(0, j + 1) : text;
    }

    /**
     * Removes diacritics from accented characters
     */
    public static String removeDiacritics(String text) {
        // ß has no NFD decomposition, so it is mapped to s before normalizing or it would be
        // dropped as non-ASCII.
        text = replaceChar(text, 'ß', 's');
        final String INTERMEDIATE = text;
        text = Normalizer.normalize(text, Normalizer.Form.NFD);
        // The reference check only skips the regex when normalize returned the same instance;
        // otherwise combining marks and all other non-ASCII chars are removed.
        if (text != INTERMEDIATE) {
            // returns normalized text without diacritics
            text = text.replaceAll("[^\\p{ASCII}]", EMPTY);
        }
        return text;
    }

    /**
     * Returns the original instance when no char matched, letting callers compare by reference.
     */
    public static String replaceChar(String str, char replace, char replace2) {
        final int len = str.length();
        char[] newChars = new char[len];
        boolean replaced = false;
        for (int j = 0; j < len; j++) {
            char c = str.charAt(j);
            if (c == replace) {
                newChars[j] = replace2;
                replaced = true;
            } else {
                newChars[j] = c;
            }
        }
        return replaced ? String.valueOf(newChars) : str;
    }

    /**
     * Removes all specified characters from original string. Useful for example when removing spaces from splitted number like "11 650"
     *
     * @param str
     * @param toRemove
     * @return new string if any characters were removed
     */
    public static String removeChars(String str, char... toRemove) {
        int removeLen = toRemove.length;
        if (removeLen == 0) {
            return str;
        }
        final int len = str.length();
        char[] newChars = new char[len];
        int j = 0;
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            boolean remove = containsChar(toRemove, removeLen, c);
            if (!remove) {
                newChars[j++] = c;
            }
        }
        return (j != len) ? String.valueOf(newChars, 0, j) : str;
    }

    /**
     * Keeps only letters (and optionally whitespace) of the original string
     *
     * @param value
     * @param keepWhitespace
     * @return new string if any characters were removed
     */
    public static String lettersOnly(String value, boolean keepWhitespace) {
        final int len = value.length();
        char[] kept = new char[len];
        int keptLen = 0;
        for (int i = 0; i < len; i++) {
            char ch = value.charAt(i);
            // Whitespace is kept only when keepWhitespace is true; the expression groups as letter
            // OR (keepWhitespace AND whitespace).
            if (Character.isLetter(ch) || keepWhitespace && Character.isWhitespace(ch)) {
                kept[keptLen++] = ch;
            }
        }
        return (keptLen != len) ? String.valueOf(kept, 0, keptLen) : value;
    }

    /**
     * Returns text starting with upper case letter and ending with sentence end,
     * optionally having at least given number of words
     *
     * @param that
     * @param minWords minimal word count or {@code null}
     * @return
     */
    public static boolean isCapitalizedPhrase(String that, Integer minWords) {
        boolean result;
        // Requires length above one, an upper-case first char and a trailing . ? or !.
        if (that != null && that.length() > 1 && Character.isUpperCase(that.charAt(0)) && endsWithSentenceEnd(that)) {
            if (minWords != null) {
                // Collapsing runs of whitespace first keeps double spaces from counting as extra
                // words.
                String text = collapseWhitespace(that, SPACE);
                List<String> split = splitOn(text, SPACE);
                int words = split.size();
                result = words >= minWords;
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * @param value
     * @param delimiters If {@code null}, delimiters are not removed. In most cases pass {@link #WHITESPACE_CHARS} + {@link #LIST_SEPARATORS}
     * @return
     */
    public static String normalizeKey(String value, char... delimiters) {
        String newValue = value;
        if (delimiters != null && delimiters.length > 0) {
            newValue = TextUtils.removeChars(newValue, delimiters);
        }
        // Delimiter removal happens before lower-casing and diacritic removal.
        return removeDiacritics(newValue.toLowerCase());
    }

    /**
     * Returns variants of the text with the part between open and close characters
     * kept (without the characters) and left out
     *
     * @param value
     * @param open
     * @param close
     * @return
     */
    public static Set<String> optionalPartVariants(String value, char open, char close) {
        // "big (red) car" gives "big red car" then "big car"; later bracket pairs are expanded
        // recursively on the shortened text. Insertion order is kept and duplicates dropped.
        Set<String> variants = new LinkedHashSet<>();
        String trimmed = value.trim();
        int openIndex = trimmed.indexOf(open);
        if (openIndex >= 0) {
            int closeIndex = trimmed.indexOf(close, openIndex);
            // Only a close char after the open char counts; otherwise the text is returned as one
            // variant.
            if (closeIndex > 0) {
                String full = removeChars(trimmed, open, close).trim();
                variants.add(full);
                // Only the right part is trimmed, so whitespace before the open char is kept and
                // the two parts join without extra space.
                String without = trimmed.substring(0, openIndex) + trimmed.substring(closeIndex + 1).trim();
                if (!without.isEmpty() && !without.equals(full)) {
                    variants.addAll(optionalPartVariants(without, open, close));
                }
                return variants;
            }
        }
        if (!trimmed.isEmpty()) {
            variants.add(trimmed);
        }
        return variants;
    }

    /**
     * Replaces all delimiter characters with specified string delimiter
     *
     * @see String#replace(char, char)
     */
    public static void replaceCharInBuilder(StringBuilder text, char delimiter, String replace) {
        for (int j = 0; j < text.length(); j++) {
            if (text.charAt(j) == delimiter) {
                text.replace(j, j + 1, replace);
                // Skips over the inserted text so a replacement containing the delimiter is not
                // replaced again.
                j += replace.length() - 1;
            }
        }
    }

    /**
     * Removes all specified characters from the builder
     */
    public static void removeCharsInBuilder(StringBuilder text, char... toRemove) {
        int removeLen = toRemove.length;
        for (int j = 0; j < text.length(); j++) {
            if (containsChar(toRemove, removeLen, text.charAt(j))) {
                text.deleteCharAt(j);
                // Step back because deletion shifted the next char into position j.
                j--;
            }
        }
    }

    /**
     * Adds specified prefix to each word
     *
     * @param wordStartFormat prefix
     * @param words
     * @return
     */
    public static List<String> prefixEach(String wordStartFormat, Collection<String> words) {
        List<String> result = new LinkedList<>();
        for (String word : words) {
            result.add(wordStartFormat + word);
        }
        return result;
    }

    public static String collapseWhitespace(String value, char replace) {
        return collapseWhitespaceTo(value, replace, false);
    }

    /**
     * Each run of whitespace becomes one replace char; leading and trailing runs are kept, not
     * trimmed. lastSpace is true when the previous char was not whitespace.
     */
    public static String collapseWhitespaceTo(String value, char replace, boolean preserveWrappingSpaces) {
        final int len = value.length();
        boolean lastSpace = true;
        boolean changed = false;
        int trimmedLen = 0;
        char[] trimmed = new char[len];
        for (int i = 0; i < len; i++) {
            char ch = value.charAt(i);
            if (Character.isWhitespace(ch)) {
                if (lastSpace) {
                    trimmed[trimmedLen++] = replace;
                }
                // A dropped run char or a substituted one changes the text.
                changed |= !lastSpace || ch != replace;
                lastSpace = false;
            } else {
                trimmed[trimmedLen++] = ch;
                lastSpace = true;
            }
        }
        // When nothing changed the original instance is returned unless
        // preserveWrappingSpaces forces a new string with substituted whitespace.
        return (changed || preserveWrappingSpaces) ? String.valueOf(trimmed, 0, trimmedLen) : value;
    }

    public static boolean matchesPattern(final String value, Pattern pattern, final char... charsToRemove) {
        boolean result;
        // Null or empty values never match.
        if (!TextUtils.isNullOrEmpty(value)) {
            String newValue;
            if (charsToRemove != null) {
                newValue = removeChars(value, charsToRemove);
            } else {
                newValue = value;
            }
            result = pattern.matcher(newValue).matches();
        } else {
            result = false;
        }
        return result;
    }

    public static Pattern containsPattern(String value) {
        // escaping otherwise .* or similar could be interpreted as regex statement
        // add .* as prefix and suffix to match anything before and after
        return Pattern.compile(".*" + Pattern.quote(value) + ".*", Pattern.DOTALL);
    }

    /**
     * Checks whether value occurs literally inside word after the delimiters are removed from
     * word.
     */
    public static boolean containsWordMatch(String word, String value, char... wordDelimiters) {
        boolean result;
        if (word != null && !word.isEmpty()) {
            result = matchesPattern(word, containsPattern(value), wordDelimiters);
        } else {
            result = false;
        }
        return result;
    }

    public static String nullToEmpty(String text) {
        String result;
        if (text != null) {
            result = text;
        } else {
            result = EMPTY;
        }
        return result;
    }

    public static boolean endsWithSentenceEnd(String item) {
        boolean result;
        if (item != null && item.length() > 1) {
            char lastChar = item.charAt(item.length() - 1);
            result = containsChar(SENTENCE_END_CHARS, SENTENCE_END_CHARS.length, lastChar);
        } else {
            result = false;
        }
        return result;
    }

    public static String replaceRange(String content, CharSequence replacement, int from, int to) {
        String result;
        // An empty insertion over an empty range leaves content unchanged. from and to are
        // start-inclusive and end-exclusive.
        if (from == to && replacement.length() == 0) {
            result = content;
        } else {
            StringBuilder str = new StringBuilder(content.length());
            if (from > 0) {
                str.append(content.substring(0, from));
            }
            str.append(replacement);
            int contentLen = content.length();
            if (contentLen > to) {
                str.append(content.substring(to));
            }
            result = str.toString();
        }
        return result;
    }

    public static String replaceLastChar(String content, char ch, String replacement) {
        String result;
        int index = content.lastIndexOf(ch);
        if (index >= 0) {
            result = replaceRange(content, replacement, index, index + 1);
        } else {
            result = content;
        }
        return result;
    }

    public static boolean endsWithChar(String text, char ch) {
        Character last = lastCharacter(text);
        return last != null && last == ch;
    }

    /**
     * Expands "x a/b c" with delimiter '/' into "x a c" and "x b c": text before the first word
     * containing the delimiter is shared as a prefix, the word after whitespace ends the
     * alternatives and the rest is expanded recursively. Trailing punctuation is copied onto every
     * earlier alternative.
     */
    public static List<String> splitByDelimiter(String value, char delimiter) {
        List<String> all = new LinkedList<>();
        String delimiterMatch = null;
        value = value.trim();
        int len = value.length();
        int valuePartBegin = 0;
        int i = 0;
        while (i < len) {
            char ch = value.charAt(i);
            if (Character.isWhitespace(ch)) {
                if (delimiterMatch != null) {
                    break;
                } else {
                    valuePartBegin = i + 1;
                }
            }
            boolean isDelimiter = ch == delimiter;
            if (isDelimiter) {
                if (delimiterMatch == null) {
                    delimiterMatch = value.substring(0, valuePartBegin).trim();
                }
                String valuePart;
                if (delimiterMatch.isEmpty()) {
                    valuePart = value.substring(valuePartBegin, i);
                } else {
                    valuePart = delimiterMatch + SPACE + value.substring(valuePartBegin, i);
                }
                all.add(valuePart);
                valuePartBegin = i + 1;
            }
            i++;
        }
        if (delimiterMatch != null) {
            // i is at least 1 here because a delimiter was found.
            char lastChar = value.charAt(i - 1);
            boolean endsWithPunctuation = containsChar(PUNCTUATION_CHARS, PUNCTUATION_CHARS.length, lastChar);
            if (endsWithPunctuation) {
                List<String> postfixes = new ArrayList<>(all.size());
                for (String item : all) {
                    postfixes.add(item + lastChar);
                }
                all = postfixes;
            }
            int to = i;
            String valuePart;
            if (delimiterMatch.isEmpty()) {
                valuePart = value.substring(valuePartBegin, to);
            } else {
                valuePart = delimiterMatch + SPACE + value.substring(valuePartBegin, to);
            }
            all.add(valuePart);

            if (i < len) {
                List<String> multi = new LinkedList<>();
                // process remaining tail
                String tail = value.substring(i);
                // Each alternative is combined with every expansion of the tail, so results
                // multiply.
                for (String item : all) {
                    List<String> tails = splitByDelimiter(tail, delimiter);
                    for (String curTail : tails) {
                        String newItem = item + SPACE + curTail;
                        multi.add(newItem);
                    }
                }
                all = multi;
            }
        } else {
            all.add(value);
        }
        return all;
    }

    /**
     * Returns the inclusive range of line indexes that hold chars fromCharNum to toCharNum,
     * counting newline chars as part of their line; null when fromCharNum is past the end.
     */
    public static Range<Integer> lineRangeBetween(String value, int fromCharNum, int toCharNum) {
        List<String> lines = splitOnCharsKeep(value, true, NEWLINE);
        Integer from = null;
        int to = 0;
        int toLineNumber = -1;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // total length of lines so far
            to += line.length();
            if (from == null && to > fromCharNum) {
                from = i;
            }
            if (to > toCharNum) {
                toLineNumber = i;
                return Range.ofRange(from, toLineNumber);
            }
        }
        if (from != null) {
            toLineNumber = lines.size() - 1;
            return Range.ofRange(from, toLineNumber);
        } else {
            return null;
        }
    }

    /**
     * Returns word at character position of given line or null if no word is at this position.
     *
     * @param line
     * @param charPos
     * @param wordDelimiters
     * @return
     */
    public static String wordAt(String line, int charPos, char... wordDelimiters) {
        String word;
        Range<Integer> wordRange = wordRangeAt(line, charPos, wordDelimiters);
        if (wordRange != null) {
            word = line.substring(wordRange.getStart(), (int) wordRange.getTo() + 1);
        } else {
            return null;
        }
        return word;
    }

    public static Range<Integer> wordRangeAt(String line, int charPos, char... wordDelimiters) {
        Range<Integer> foundRange;
        int lineLength = line.length();
        // charPos may equal the length, meaning the caret after the last char.
        if (charPos < 0 || charPos > lineLength) {
            throw new IllegalArgumentException("Position " + charPos + " is out of range");
        }

        int wordDelimLen = wordDelimiters.length;
        int rangeStart = 0;
        int charIndex = 0;
        int skipCharIndex = charPos;
        // avoid to return empty word for position at following non-whitespace char, but allow full NONWORD string search -> skipCharIndex < lineLength
        if (charPos == lineLength || (charPos > 0 && containsChar(wordDelimiters, wordDelimLen, line.charAt(charPos)))) {
            skipCharIndex--;
        }

        boolean wordFound = false;
        while (charIndex < lineLength) {
            char ch = line.charAt(charIndex);
            if (containsChar(wordDelimiters, wordDelimLen, ch)) {
                if (wordFound) {
                    // ending word -> break cycle
                    break;
                }
                // Delimiters before the caret restart the range; the first one after it ends the
                // search without a word.
                if (charIndex < skipCharIndex) {
                    // word is before recognizing position -> reset lookup for another word
                    rangeStart = charIndex + 1;
                } else {
                    // delimiter is after recognizing position -> return last word range
                    charIndex = lineLength;
                    break;
                }
            } else {
                if (charIndex >= skipCharIndex) {
                    // word has started
                    wordFound = true;
                }
                // else - skipping character
            }
            charIndex++;
        }
        if (wordFound) {
            foundRange = Range.ofRange(rangeStart, charIndex - 1);
        } else {
            foundRange = null;
        }
        return foundRange;
    }

    /**
     * Returns index of the first occurrence of word that is not part of another word, or negative value if there is none.
     *
     * @param value text to search in
     * @param word  searched word
     * @return
     */
    public static int indexOfWordFromStart(String value, String word) {
        return indexOfWordFrom(value, word, 0);
    }

    /**
     * Returns index of the first occurrence of word that is not part of another word, or negative value if there is none.
     *
     * @param value text to search in
     * @param word  searched word
     * @param from  start position included
     * @return
     */
    public static int indexOfWordFrom(String value, String word, int from) {
        int result;
        // find word starting from given position
        int index = value.indexOf(word, from);
        if (index >= 0) {
            boolean spacePreceded = true;
            boolean spaceAfter = true;
            boolean nothingAfter = false;
            if (index > 0) {
                char posChar = value.charAt(index - 1);
                spacePreceded = Character.isWhitespace(posChar);
            }
            int tailIndex = index + word.length();
            if (tailIndex < value.length()) {
                char tailChar = value.charAt(tailIndex);
                spaceAfter = Character.isWhitespace(tailChar) || tailChar == COMMA || containsChar(SENTENCE_END_CHARS, SENTENCE_END_CHARS.length, tailChar);
            } else {
                nothingAfter = true;
            }
            if (spacePreceded && (spaceAfter || nothingAfter)) {
                result = index;
            } else {
                // occurrence is part of another word - search for the next one
                result = indexOfWordFrom(value, word, index + 1);
            }
        } else {
            result = index;
        }
        return result;
    }

    /**
     * Returns inclusive ranges of answer indexes that differ from expected. Only the answer index
     * advances on mismatch, so extra chars in the answer are skipped until expected resumes.
     */
    public static List<Range<Integer>> diffRanges(String answer, String expected) {
        char[] answerChars = answer.toCharArray();
        char[] expectedChars = expected.toCharArray();

        List<Range<Integer>> diffRanges = new LinkedList<>();
        Integer diffRangeFrom = null;
        int answerCharIndex = 0;
        int expectedCharIndex = 0;
        while (answerCharIndex < answer.length() && expectedCharIndex < expected.length()) {
            char answerChar = answerChars[answerCharIndex];
            char expectedChar = expectedChars[expectedCharIndex];
            if (answerChar == expectedChar) {
                // text is equal ...
                if (diffRangeFrom != null) {
                    // -> first time, when previous were different
                    diffRanges.add(Range.ofRange(diffRangeFrom, answerCharIndex - 1));
                    diffRangeFrom = null;
                }
                expectedCharIndex++;
            } else {
                if (diffRangeFrom == null) {
                    // remember first diff index
                    diffRangeFrom = answerCharIndex;
                }
            }
            answerCharIndex++;
        }
        // If the answer ended inside a mismatch, the whole tail from the mismatch start is one
        // range.
        if (diffRangeFrom != null) {
            answerCharIndex = diffRangeFrom;
        }
        if (answer.length() > answerCharIndex) {
            // for difference in case of missing tail and wrong form for same word
            diffRanges.add(Range.ofRange(answerCharIndex, answer.length() - 1));
        }
        return diffRanges;
    }
}
