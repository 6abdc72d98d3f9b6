package cz.mivonex.memo;

import org.apache.commons.lang.ArrayUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * German grammatical entities
 */
public class GermanGrammar {

	public GermanGrammar() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	/**
	 * In German an article inflects for gender, number and case of noun it modifies.
	 */
	public static final String[] ARTICLES = { "der", "die", "das" };
	/**
	 * Every entry in ARTICLES is exactly three characters; parsing slices fixed three-character
	 * windows and breaks if a longer article is added.
	 */
	public static final int ARTICLE_LENGTH = 3;
	public static final char SEPARATOR = '/';

	/**
	 * German reflexive pronouns
	 */
	public static final String[] REFLEXIVE_PRONOUNS = { "sich" };

	/**
	 * German auxiliary verbs
	 */
	public static final String[] AUXILIARY_VERBS = { "hat", "ist" };

	/**
	 * German umlauts
	 */
	public static final Character[] UMLAUTS = { '\u00e4', '\u00f6', '\u00fc' };

	public static final Map<Integer, String> CARDINAL_NUMBERS = new HashMap<Integer, String>();

	public static final Map<Integer, String> ORDINAL_NUMBERS = new HashMap<Integer, String>();

	public static final Map<Character, Character> UMLAUT_ASCII_MAP;

	static {
		Map<Character, Character> map = new HashMap<Character, Character>();

		for (char umlaut : UMLAUTS) {
			// Assumes removing diacritics leaves at least one character; charAt(0) throws on an
			// empty result.
			String ascii = TextUtils.removeDiacritics(String.valueOf(umlaut));
			map.put(umlaut, ascii.charAt(0));
		}

		UMLAUT_ASCII_MAP = Collections.unmodifiableMap(map);

		CARDINAL_NUMBERS.put(1, "ein");
		CARDINAL_NUMBERS.put(2, "zwei");
		CARDINAL_NUMBERS.put(3, "drei");
		CARDINAL_NUMBERS.put(4, "vier");
		CARDINAL_NUMBERS.put(5, "f\u00fcnf");
		CARDINAL_NUMBERS.put(6, "sechs");
		CARDINAL_NUMBERS.put(7, "sieben");
		CARDINAL_NUMBERS.put(8, "acht");
		CARDINAL_NUMBERS.put(9, "neun");
		CARDINAL_NUMBERS.put(10, "zehn");
		CARDINAL_NUMBERS.put(11, "elf");
		CARDINAL_NUMBERS.put(12, "zw\u00f6lf");
		CARDINAL_NUMBERS.put(13, "dreizehn");
		CARDINAL_NUMBERS.put(14, "vierzehn");
		CARDINAL_NUMBERS.put(15, "f\u00fcnfzehn");
		CARDINAL_NUMBERS.put(16, "sechzehn");
		CARDINAL_NUMBERS.put(17, "siebzehn");
		CARDINAL_NUMBERS.put(18, "achtzehn");
		CARDINAL_NUMBERS.put(19, "neunzehn");
		CARDINAL_NUMBERS.put(20, "zwanzig");
		CARDINAL_NUMBERS.put(30, "drei\u00dfig");
		CARDINAL_NUMBERS.put(40, "vierzig");
		CARDINAL_NUMBERS.put(50, "f\u00fcnfzig");
		CARDINAL_NUMBERS.put(60, "sechzig");
		CARDINAL_NUMBERS.put(70, "siebzig");
		CARDINAL_NUMBERS.put(80, "achtzig");
		CARDINAL_NUMBERS.put(90, "neunzig");

		ORDINAL_NUMBERS.put(1, "erste");
		ORDINAL_NUMBERS.put(2, "zweite");
		ORDINAL_NUMBERS.put(3, "dritte");
		ORDINAL_NUMBERS.put(4, "vierte");
		ORDINAL_NUMBERS.put(5, "f\u00fcnfte");
		ORDINAL_NUMBERS.put(6, "sechste");
		ORDINAL_NUMBERS.put(7, "siebte");
		ORDINAL_NUMBERS.put(8, "achte");
	}

	/**
	 * Extracts article prefix (if exists) from an entry.
	 * @param text entry, for example "der/die Schrauber"
	 * @return article prefix in form "der/die"
	 */
	public static String getArticlePrefix(String text) {
		// The prefix length follows from the article count, e.g. two articles give 3*2 + 1
		// separator = 7 characters, "der/die".
		List<String> articles = parseArticles(text);
		if (!articles.isEmpty()) {
			int separatorLength = articles.size() - 1;
			return text.substring(0, ARTICLE_LENGTH * articles.size() + separatorLength);
		}
		return "";
	}

	/**
	 * Parses the articles of the first word, for example "der/die".
	 * @return the articles, or an empty list if the first word is no article group
	 */
	public static List<String> parseArticles(String text) {
		String firstWord = TextUtils.firstWord(text);
		// Each pass consumes one three-letter article plus a separator, so valid words have length
		// 3, 7, 11 and so on.
		int veces = firstWord.length();
		List<String> articles = new LinkedList<String>();
		int i = 0;
		while (i < veces) {
			int start = i;
			int end = i + ARTICLE_LENGTH;
			if (end > veces) {
				return Collections.emptyList();
			}
			String article = firstWord.substring(start, end);
			// An article is accepted only if it ends the word or is followed by the separator and
			// at least one more character; "der/" is rejected.
			boolean next = (end == veces);
			boolean separator = (veces > end + 1 && firstWord.charAt(end) == SEPARATOR);
			if (!next && !separator || !ArrayUtils.contains(ARTICLES, article)) {
				return Collections.emptyList();
			}
			articles.add(article);
			i += ARTICLE_LENGTH + 1;
		}
		return articles;
	}

	/**
	 * Extracts freestanding word (without article) from an entry.
	 * @param text entry, for example "der Schrauber"
	 * @return entry without articles
	 */
	public static String normalizeEntry(String text) {
		// Comma-separated forms are cut only for entries with an article, so the article-less text
		// keeps its commas.
		if (hasArticle(text)) {
			text = removeArticles(text);
			text = getPrimaryForm(text);
		}
		// Parentheses are stripped only when "(" is not the first character, e.g. "Haus(e)"
		// becomes "Hause" but "(pl.)" stays.
		if (text.endsWith(")") && text.lastIndexOf("(") > 0) {
			text = TextUtils.removeChars(text, new char[] { '(', ')' });
		}
		return text;
	}

	/**
	 * Removes article prefix (if exists) from an entry.
	 * @param text entry, for example "der/die Schrauber"
	 * @return entry without articles
	 */
	public static String removeArticles(String text) {
		List<String> articles = parseArticles(text);
		if (!articles.isEmpty()) {
			int separatorLength = articles.size() - 1; // several articles are separated
			return text.substring(ARTICLE_LENGTH * articles.size() + separatorLength).trim();
		}
		return text;
	}

	/**
	 * Each German noun has 3 basic forms: the first form is in nominative singular, the
	 * second is the genitive singular, and the third form is in nominative plural.
	 * @param text any inflected noun form
	 * @return basic form (first form)
	 */
	public static String getPrimaryForm(String text) {
		int firstFormEnd = text.indexOf(",");
		// A comma at index 0 is ignored and the whole trimmed text is returned.
		if (firstFormEnd > 0) {
			return text.substring(0, firstFormEnd).trim();
		}
		return text.trim();
	}

	/**
	 * Get rid of reflexive pronoun.
	 * @param text any German verb
	 * @return verb without pronoun
	 */
	public static String stripReflexive(String text) {
		for (String pronoun : REFLEXIVE_PRONOUNS) {
			String pronounPrefix = pronoun + ' ';
			// The length check keeps a bare "sich " from being reduced to an empty verb.
			if (text.startsWith(pronounPrefix) && text.length() > pronounPrefix.length()) {
				return text.substring(pronounPrefix.length()).trim();
			}
		}
		return text;
	}

	/**
	 * Normalizes a gender and plural entry to the form "gender,plural".
	 */
	public static String formatGenderPlural(String text) {
		// Matches a fixed Czech marker text and short-circuits to "(pl.)".
		if (text.contains("Pomno\u017en\u00e9 podstatn\u00e9 jm\u00e9no")) {
			return "(pl.)";
		}

		// Tildes and all spaces are removed before parsing, so "r , -e" becomes "r,-e" and is
		// formatted as "r,e".
		text = TextUtils.removeChars(text, new char[] { '~', ' ' }).trim();
		if (text.isEmpty()) {
			// Empty input yields "-,0"; input without a comma gets ",0", e.g. "r" becomes "r,0".
			return "-,0";
		}

		int commaPosition = text.indexOf(",");
		if (commaPosition < 0) {
			return text + ",0";
		}

		String gender = text.substring(0, commaPosition).trim();
		String plural = "";
		if (commaPosition < text.length() - 1) {
			plural = text.substring(commaPosition + 1).trim();
		}
		if (gender.isEmpty()) {
			gender = "-";
		}
		// Only the part of the plural before a semicolon is kept.
		int semicolonPosition = plural.indexOf(";");
		if (semicolonPosition >= 0) {
			plural = plural.substring(0, semicolonPosition);
		}
		if (plural.isEmpty()) {
			plural = "-";
		}
		else {
			if (plural.startsWith("-")) {
				plural = plural.substring(1);
			}
		}

		return String.format("%s,%s", gender, plural);
	}

	/**
	 * Replaces a numeric ordinal such as "3. " with its German word.
	 */
	public static String expandOrdinals(String question) {
		int index = question.indexOf(".");
		// Only the first period is examined, and it must be followed by at least two characters,
		// the first of them whitespace, e.g. "am 3. Mai".
		if (index > 0 && index < question.length() - 2) {
			char charAfter = question.charAt(index + 1);
			if (Character.isWhitespace(charAfter)) {
				String num = extractDigitsBefore(question, index);
				if (num != null) {
					int n = Integer.parseInt(num);
					String before = question.substring(0,  index - num.length());
					String after = question.substring(index + 1);
					String ordinal = toOrdinalWord(n);
					// After "am", "im" or "dem" the ordinal gets an "n", e.g. "am 3. Mai" becomes
					// "am dritten Mai".
					if (before.endsWith(" am ") || before.endsWith(" im ") || before.endsWith(" dem ")) {
						ordinal += 'n';
					}
					question = before + ordinal + after;
				}
			}
		}
		return question;
	}

	/**
	 * Returns the digit run ending just before index, or null if the preceding character is not a
	 * digit; index must be at least 1.
	 */
	public static String extractDigitsBefore(String text, int index) {
		char charBefore = text.charAt(index - 1);
		if (!Character.isDigit(charBefore)) {
			return null;
		}
		int i = index - 2;
		while (i >= 0 && Character.isDigit(text.charAt(i))) {
			i--;
		}
		return text.substring(i + 1, index);
	}

	public static boolean hasArticle(String text) {
		return !parseArticles(text).isEmpty();
	}

	public static String toOrdinalWord(int n) {
		String word = ORDINAL_NUMBERS.get(n);
		if (word != null) {
			return word;
		}
		word = CARDINAL_NUMBERS.get(n);
		if (word == null) {
			// Numbers without their own entry are composed as units + "und" + tens, e.g. 23 gives
			// "dreiundzwanzig", so 23 yields "dreiundzwanzigste".
			int tens = n / 10;
			word = CARDINAL_NUMBERS.get(tens * 10);
			int units = n % 10;
			if (units > 0) {
				word = CARDINAL_NUMBERS.get(units) + "und" + word;
			}
		}
		// Below 20 the suffix is "te" (e.g. 12 gives "zwölfte"), from 20 it is "ste" (e.g. 20
		// gives "zwanzigste").
		if (n < 20) {
			return word + "te";
		}
		return word + "ste";
	}

}
