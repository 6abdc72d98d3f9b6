/*
 * Static string helpers that turn char arrays into strings, collect the distinct characters of a
 * text and call toString with null handled. Another helper joins a collection with an optional
 * item limit, marking cut-off output with "...".
 */
package cz.mivonex.memo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class StringUtils2 {

	public final static String EMPTY = "";

	public final static String NEW_LINE = "\n";

	public static String charsToString (char[] argChars) {
		final StringBuilder builder = new StringBuilder (argChars.length);
		for (char ch: argChars)
			builder.append (ch);
		return builder.toString ();
	}

	/**
	 * Result order follows HashSet iteration, not text order. For example, "abca" yields a, b and
	 * c once each.
	 */
	public static char[] uniqueChars (String argText) {
		final Set<Character> set = new HashSet<>();
		final char[] chars = argText.toCharArray();
		for (char ch: chars)
			set.add (ch);
		final char[] result = new char[set.size ()];
		int index = 0;
		for (char ch: set) {
			result[index] = ch;
			index = index + 1;
		}
		return result;
	}

	/**
	 * Converts to string, uses the empty string if null.
	 */
	public static String toStringOrEmpty (CharSequence argSequence) {
		// Null gives EMPTY instead of throwing.
		return argSequence != null? argSequence.toString (): StringUtils2.EMPTY;
	}

	/**
	 * Multiline text.
	 */
	public static String joinLines (Collection<?> argCollection, Integer argLimit) {
		return joinLimited (argCollection, argLimit, StringUtils2.NEW_LINE);
	}

	/**
	 * Joins the input collection to form a string and limits the number of items in the new string.
	 */
	public static String joinLimited (Collection<?> argCollection, Integer argLimit, String argSeparator) {
		final StringBuilder builder = new StringBuilder ();
		final Iterator<?> iterator = argCollection.iterator ();
		// A null limit joins every item, and a limit of 0 appends none. With items a, b, c, limit
		// 2 and separator ",", the loop writes "a,b," and stops.
		for (int index = 0; iterator.hasNext() && (argLimit == null || index < argLimit); index = index + 1) {
			builder.append (iterator.next ());
			if (iterator.hasNext())
				builder.append (argSeparator);
		}
		// The marker is added only when items were left, and it follows the trailing separator, so
		// the example ends as "a,b,...".
		if (iterator.hasNext())
			builder.append ("...");
		return builder.toString ();
	}
}
