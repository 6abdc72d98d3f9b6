package cz.mivonex.memo;

import java.util.Random;

/**
 *
 * A random string generator.
 *
 * Given a random number generator and an alphabet, this will generate random
 * strings.
 *
 */
public class RandomStrings {

	/**
	 * This is the convenience instance used by the static constructors.
	 */
	public static final Random RANDOM = new Random();

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of all characters.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @return the random string
	 */
	public static String randomString(final int count) {
		return randomFiltered(count, false, false);
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of alphabetic characters.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @return the random string
	 */
	public static String randomLetters(final int count) {
		return randomFiltered(count, true, false);
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of alphabetic characters and numbers.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @return the random string
	 */
	public static String randomAlphanumeric(final int count) {
		return randomFiltered(count, true, true);
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of characters whose ASCII value is
	 * between 32 and 126 (inclusive).
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @return the random string
	 */
	public static String randomPrintable(final int count) {
		// The end bound is exclusive, so 127 yields characters 32 through 126.
		return randomInRange(count, 32, 127, false, false);
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of numeric characters.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @return the random string
	 */
	public static String randomDigits(final int count) {
		return randomFiltered(count, false, true);
	}

	public static String randomInRange(int count, int minAnsii, int maxAnsii, boolean letters, boolean numbers) {
		return generateRandom(count, minAnsii, maxAnsii, letters, numbers, null, RANDOM);
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified,
	 * using the internal {@link Random} instance.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of characters whose ASCII value is
	 * between <code>start</code> (inclusive) and <code>end</code> (exclusive).
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @param start
	 *            the position in set of chars to start at (inclusive)
	 * @param end
	 *            the position in set of chars to end before (exclusive)
	 * @param letters
	 *            only allow letters?
	 * @param numbers
	 *            only allow numbers?
	 * @param chars
	 *            the set of chars to choose randoms from. If <code>null</code>,
	 *            then it will use the set of all chars.
	 * @return the random string
	 * @throws ArrayIndexOutOfBoundsException
	 *             if there are not <code>(end - start) + 1</code> characters in the
	 *             set array.
	 */
	public static String randomFromChars(final int count, final int start, final int end, final boolean letters, final boolean numbers,
			final char[] chars) {
		return generateRandom(count, start, end, letters, numbers, chars, RANDOM);
	}

	// -----------------------------------------------------------------------
	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified,
	 * using the supplied source of randomness.
	 * </p>
	 *
	 * <p>
	 * If start and end are both <code>0</code>, the characters between
	 * <code>' '</code> and <code>'z'</code> are used, unless letters and numbers
	 * are both <code>false</code>, in which case the range is <code>0</code> to
	 * <code>Integer.MAX_VALUE</code>.
	 * </p>
	 *
	 * @param c
	 *            the length of random string to create
	 * @param minAnsii
	 *            the position in set of chars to start at (inclusive)
	 * @param maxAnsii
	 *            the position in set of chars to end before (exclusive)
	 * @param onlyLetters
	 *            only allow letters?
	 * @param onlyDigits
	 *            only allow numbers?
	 * @param chars
	 *            the set of chars to choose randoms from. If
	 *            <code>null</code>, then it will use the set of all chars.
	 * @param random
	 *            a random number generator
	 * @return the random string
	 * @throws ArrayIndexOutOfBoundsException
	 *             if there are not <code>(end - start) + 1</code> characters in the
	 *             set array.
	 * @throws IllegalArgumentException
	 *             if <code>count</code> &lt; 0.
	 */
	public static String generateRandom(int c, int minAnsii, int maxAnsii, boolean onlyLetters, boolean onlyDigits, final char[] chars,
			final Random random) {
		// A count of zero returns early before the range is checked. A negative count is rejected.
		if (c == 0) {
			return "";
		} else if (c < 0) {
			throw new IllegalArgumentException(new StringBuffer().append("Requested random string length ").append(c).append(" is less than 0.")
					.toString());
		}

		// When both bounds are zero, the range ' ' through 'z' is used if a filter is set, and 0
		// through Integer.MAX_VALUE otherwise. In the second case the cast to char keeps only the
		// low 16 bits, so any char value can appear.
		if ((minAnsii == 0) && (maxAnsii == 0)) {
			maxAnsii = 'z' + 1;
			minAnsii = ' ';
			if (!onlyLetters && !onlyDigits) {
				minAnsii = 0;
				maxAnsii = Integer.MAX_VALUE;
			}
		}

		final char[] buffer = new char[c];
		// Random.nextInt throws IllegalArgumentException unless gap is positive. When chars is
		// given, minAnsii + gap must not exceed its length.
		final int gap = maxAnsii - minAnsii;

		char ch;
		// Fills the buffer from the end backward, and c counts the slots still empty. Each
		// rejected candidate increments c so the same slot is tried again, which means exactly the
		// requested number of chars gets written.
		while (c-- != 0) {
			if (chars == null) {
				ch = (char) (random.nextInt(gap) + minAnsii);
			} else {
				ch = chars[random.nextInt(gap) + minAnsii];
			}

			// Keeps a candidate that matches an enabled filter, or any candidate when neither
			// filter is enabled.
			if ((onlyLetters && Character.isLetter(ch)) || (onlyDigits && Character.isDigit(ch)) || ((!onlyLetters) && (!onlyDigits))) {
				// A low surrogate (U+DC00 to U+DFFF) needs a high surrogate in the slot before it.
				// In slot 0 there is no room, so the slot is retried.
				if (ch >= 56320 && ch <= 57343) {
					if (c == 0) {
						c++;
					} else {
						// low surrogate, insert high surrogate after putting it in
						buffer[c] = ch;
						c--;
						// The added high surrogate comes from U+D800 to U+D87F.
						buffer[c] = (char) (55296 + random.nextInt(128));
					}
				} else if (ch >= 55296 && ch <= 56191) {
					if (c == 0) {
						c++;
					} else {
						// high surrogate, insert low surrogate before putting it in
						buffer[c] = (char) (56320 + random.nextInt(128));
						c--;
						buffer[c] = ch;
					}
				} else if (ch >= 56192 && ch <= 56319) {
					// private high surrogate, skip it
					c++;
				} else {
					buffer[c] = ch;
				}
			} else {
				c++;
			}
		}
		// Every surrogate in the result is part of a complete pair, and the length equals the
		// requested count.
		return new String(buffer);
	}

	/**
	 * <p>
	 * Creates a random string based on a variety of options, using default source
	 * of randomness.
	 * </p>
	 *
	 * <p>
	 * This method has exactly the same semantics as
	 * {@link #generateRandom(int, int, int, boolean, boolean, char[], Random)}, but
	 * instead of using an externally supplied source of randomness, it uses the
	 * internal static {@link Random} instance.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @param letters
	 *            if <code>true</code>, generated string may include alphabetic
	 *            characters
	 * @param numbers
	 *            if <code>true</code>, generated string may include numeric
	 *            characters
	 * @return the random string
	 */
	public static String randomFiltered(final int count, final boolean letters, final boolean numbers) {
		return randomInRange(count, 0, 0, letters, numbers);
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of characters specified by the string,
	 * must not be empty. If <code>null</code>, then it will use the set of all
	 * characters.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @param chars
	 *            the String containing the set of characters to use, may be null
	 * @return the random string
	 * @throws IllegalArgumentException
	 *             if <code>count</code> &lt; 0.
	 */
	public static String randomFromString(final int count, final String chars) {
		if (chars == null) {
			return generateRandom(count, 0, 0, false, false, null, RANDOM);
		}
		return randomOfChars(count, chars.toCharArray());
	}

	/**
	 * <p>
	 * Creates a random string whose length is the number of characters specified.
	 * </p>
	 *
	 * <p>
	 * Characters will be chosen from the set of characters specified.
	 * </p>
	 *
	 * @param count
	 *            the length of random string to create
	 * @param chars
	 *            the character array of chars to choose from
	 * @return the random string
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the set of chars is empty.
	 * @throws IllegalArgumentException
	 *             if <code>count</code> &lt; 0.
	 */
	public static String randomOfChars(final int count, final char[] chars) {
		if (chars == null) {
			return generateRandom(count, 0, 0, false, false, null, RANDOM);
		}
		// The range covers every index of chars. An empty array makes both bounds zero, so the
		// default range applies and indexing the array throws ArrayIndexOutOfBoundsException.
		return generateRandom(count, 0, chars.length, false, false, chars, RANDOM);
	}

}
