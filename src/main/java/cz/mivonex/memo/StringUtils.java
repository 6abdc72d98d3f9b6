package cz.mivonex.memo;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.CharSet;
import org.apache.commons.lang.text.StrBuilder;
/**
 * This class provides basic facilities on {@code Strings}.
 */
public class StringUtils {

	/**
	 * Removes chars from a String.
	 * <p>
	 * {@code removeCharsOf(null, *)}            = {@code null}
	 * {@code removeCharsOf("", *)}              = ""
	 * {@code removeCharsOf(String, null)}       = {@code String}
	 * {@code removeCharsOf(String, "")}         = {@code String}
	 * </p>
	 * @param str  the {@code String} to delete from
	 * @param remove  the {@code String} that are to be removed
	 * @return the resulting {@code String}
	 */
	public static String removeCharsOf(String str, String remove) {
		// Null or empty input, or an empty set of characters to remove, returns the input
		// unchanged.
		if(Strings.isEmpty(str) || Strings.isEmpty(remove))
		{
			return str;
		}
		return removeChars(str, new String[] { remove });
	}

	/**
	 * Removes all characters in {@code valuesToBeRemoved} from {@code str}.
	 */
	public static String removeChars(String str, String[] valuesToBeRemoved) {
		if(Strings.isEmpty(str) || ArrayUtils.isEmpty(valuesToBeRemoved))
		{
			return str;
		}
		return filterChars(str, valuesToBeRemoved, false);
	}

	/** Retains a given set of characters in a String. */
	public static String retainChars(final String input, final String characterSet) {
		if(input == null)
		{
			return null;
		}
		// Unlike removal, an empty set here gives "", because nothing is kept.
		if(input.length() == 0 || Strings.isEmpty(characterSet))
		{
			return "";
		}
		return retainCharsOf(input, new String[] { characterSet });
	}

	/** Retains given set of {@code values} from {@code input}. */
	public static String retainCharsOf(final String input, final String[] values) {
		if(input == null)
		{
			return null;
		}
		if(input.length() == 0 || ArrayUtils.isEmpty(values))
		{
			return "";
		}
		return filterChars(input, values, true);
	}

	/**
	 * Squeezes any repetitions of a character that is mentioned in the supplied set.
	 * <p>
	 * {@code squeezeChars(null, *)}             = {@code null}
	 * {@code squeezeChars("", *)}               = ""
	 * {@code squeezeChars(String, null)}     = {@code String}
	 * {@code squeezeChars(String, "")}       = {@code String}
	 * {@code squeezeChars("hello", "el")}        = "helo"
	 * </p>
	 * @param input
	 *            the {@code String} to squeeze
	 * @param squeezeChars
	 *            the character array of chars to be squeezed
	 * @return the modified String
	 */
	public static String squeezeChars(String input, String squeezeChars) {
		if (Strings.isEmpty(input) || Strings.isEmpty(squeezeChars))
		{
			return input;
		}
		return squeezeChars(input, new String[] { squeezeChars });
	}

	/**
	 * Squeezes any repetitions of a character that is mentioned in the supplied array.
	 *
	 * @param input
	 *            the {@code String} to squeeze
	 * @param set
	 *            the character array of chars to be squeezed
	 * @return the modified String
	 */
	public static String squeezeChars(String input, String[] set) {
		if (Strings.isEmpty(input) || ArrayUtils.isEmpty(set))
		{
			return input;
		}
		final CharSet setOfSqueezeCharacters = CharSet.getInstance(set);
		final StrBuilder buffer = new StrBuilder(input.length());
		final char[] chars = input.toCharArray();
		// Reading chars[0] is always in range, since empty input returned above. The i != 0 test
		// keeps the first character, which equals itself here.
		char previousCharacer = chars[0];
		int size = chars.length;
		char currentChar = ' ';
		for (int i = 0; i < size; i++) {
			currentChar = chars[i];
			// Only consecutive repeats of a set member collapse. "aab" with "a" gives "ab", and
			// repeats of characters outside the set stay.
			if(setOfSqueezeCharacters.contains(currentChar) && (currentChar == previousCharacer && i != 0)) continue;
			buffer.append(currentChar);
			previousCharacer = currentChar;
		}
		return buffer.toString();
	}

	/**
	 * Implementation of delete and keep
	 *
	 * @see #removeCharsOf(String,String)
	 * @see #retainCharsOf(String,String[])
	 */
	public static String filterChars(String input, String[] characterSet, boolean isRetained) {
		final CharSet set = CharSet.getInstance(characterSet);
		final StrBuilder buffer = new StrBuilder(input.length());
		final char[] chars = input.toCharArray();
		for (int i = 0, cnt = chars.length; i < cnt; i++) {
			// With isRetained true, set members are kept; with false, non-members are kept.
			if(set.contains(chars[i]) == isRetained) buffer.append(chars[i]);
		}
		return buffer.toString();
	}

	/**
	 * Translate given characters to another set of characters in the string
	 *
	 * @param inputString String for swapping
	 * @param searchChars Characters that we want to swap
	 * @param replaceChars Characters as the result of swapping
	 *
	 * @return Inputs String with swapped characters
	 */
	public static String translateChars(final String inputString, final String searchChars,
	final String replaceChars) {
		if(Strings.isEmpty(inputString))
		{
			return inputString;
		}
		final StrBuilder buffer = new StrBuilder(inputString.length());
		final char[] inputChars = inputString.toCharArray();
		// A null searchChars or replaceChars throws NullPointerException once the input is
		// non-empty.
		final char[] replaceCharsArray = replaceChars.toCharArray();
		for (int i = 0, length = inputChars.length, end = replaceChars.length() - 1; i < length; i++) {
			int index = searchChars.indexOf(inputChars[i]);
			if(index != -1)
			{
				// Search characters past the end of replaceChars map to its last character, so
				// translateChars("abc","abc","x") gives "xxx". An empty replaceChars makes end -1
				// and throws on any matched character.
				if(index > end)
				{
					index = end;
				}
				buffer.append(replaceCharsArray[index]);
			} else
			{
				buffer.append(inputChars[i]);
			}
		}
		return buffer.toString();
	}

	/**
	 * <p>
	 * Counts how many characters of the {@code input} string belong to the given {@code chars} set.
	 * Empty or {@code null} input or set gives {@code 0}.
	 * </p>
	 * @param input String to be counted.
	 * @param chars Characters which appear in {@code inuput} string while counting.
	 * @return Count of matched characters.
	 */
	public static int countChars(String input, String chars[]) {
		if (Strings.isEmpty(input) || ArrayUtils.isEmpty(chars))
		{
			return 0;
		}
		final CharSet set = CharSet.getInstance(chars);
		final char[] inputCharArray = input.toCharArray();
		int count = 0;
		for (int i = 0, inputLength = inputCharArray.length; i < inputLength; i++) {
			// Each input character counts once, however many set elements contain it.
			count += set.contains(inputCharArray[i]) ? 1 : 0;
		}
		return count;
	}

	/**
	 * <p>
	 * Count how many characters of the given {@code input} string belong to the set given by {@code character}.
	 * Null string {@code null} will return {@code 0}.
	 * </p>
	 * <pre>
	 * StringUtils.countOccurrences(null, *)       = 0
	 * StringUtils.countOccurrences("", *)         = 0
	 * StringUtils.countOccurrences("a", "b")      = 0
	 * StringUtils.countOccurrences("c", "c")      = 1
	 * StringUtils.countOccurrences("aba", "a")    = 2
	 * </pre>
	 * @param input  {@code String} The string to be processed.
	 * @param character  The characters which the given string will be processed for occurrencies.
	 * @return {@code int} The number of occurrencies.
	 */
	public static int countOccurrences(final String input, String character) {
		if (Strings.isEmpty(input) || Strings.isEmpty(character))
		{
			return 0;
		}
		return countChars(input, new String[] { character });
	}

	/**
	 * Creates a CharSet object using {@code charSed} input.
	 *
	 * @param charSed Given characters-set
	 * @return Created character-set.
	 */
	public static CharSet createCharSet(final String[] charSed) {
		// A null array gives null rather than an empty set.
		return charSed == null ? null : CharSet.getInstance(charSed);
	}
}
