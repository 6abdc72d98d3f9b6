/*
 * Static string helpers that return a fallback for null instead of throwing, covering emptiness,
 * display text, capitalizing, upper-case checks, joining, searching and counting.
 */
package cz.mivonex.memo;

/**
 * Null-safe string helpers.
 */
public final class Strings {

	private Strings() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static String toDisplayText(String value) {
		return value != null ? value : "";
	}

	/**
	 * Changes only the first character, e.g. "word" gives "Word"; null and empty strings are
	 * returned as they are.
	 */
	public static String capitalize(String value) {
		if (isEmpty(value)) {
			return value;
		}
		return Character.toUpperCase(value.charAt(0)) + value.substring(1);
	}

	/**
	 * Any character that is not an upper-case letter, such as a space or a digit, fails the check,
	 * so "AB C" gives false; null and empty also give false.
	 */
	public static boolean isUpperCase(String value) {
		if (isEmpty(value)) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isUpperCase(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Equal ignoring letter case; two nulls match.
	 */
	public static boolean matches(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * values itself must not be null, while null elements are appended as "null"; e.g. {1, 2} with
	 * ", " gives "1, 2".
	 */
	public static String join(Object[] values, String separator) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				result.append(separator);
			}
			result.append(values[i]);
		}
		return result.toString();
	}

	public static int indexOf(String value, String part) {
		return value == null || part == null ? -1 : value.indexOf(part);
	}

	public static int indexOfFrom(String value, String part, int from) {
		return value == null || part == null ? -1 : value.indexOf(part, from);
	}

	/**
	 * Index of the first occurrence of word that does not continue a preceding word, or -1.
	 */
	public static int indexOfWord(String value, String word) {
		int index = indexOf(value, word);
		// A match right after a letter is skipped and the search resumes one character later; e.g.
		// "cat" in "scat cat" finds 1, skips it after 's', and returns 5. Only the preceding side
		// is checked, so "cat" in "cats" returns 0.
		while (index > 0 && Character.isLetter(value.charAt(index - 1))) {
			index = value.indexOf(word, index + 1);
		}
		return index;
	}

	public static int countMatches(String value, String part) {
		if (isEmpty(value) || isEmpty(part)) {
			return 0;
		}
		int count = 0;
		// Each search resumes after the end of the previous match, so matches do not overlap: "aa"
		// in "aaaa" counts 2.
		for (int index = value.indexOf(part); index >= 0; index = value.indexOf(part, index + part.length())) {
			count++;
		}
		return count;
	}
}
