package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class BaseVariantRules {
	/** Separator character between variants. */
	public static final char PATH_SEPARATOR_CHAR = '/';
	/** Separator between variants as a string. */
	public static final String PATH_SEPARATOR = "" + PATH_SEPARATOR_CHAR;

	/** Extract various <i>main</i> answer formats. */
	abstract public List<String> extractMainAnswer(AnswerSpanData pronounceItem);

	/** Extract various other (not main) answers. */
	abstract public List<String> extractOtherAnswer(AnswerSpanData pronounceItem);

	/** Extract example. */
	abstract public List<String> extractExample(AnswerSpanData pronounceItem);

	/** Match question answer with given text segment form how user have composed the answer. */
	abstract public boolean matchAnswer(Question2 question, TextSegment segment, String answer);

	/**
	 * Splits given string to elements by delimiter, expands elements in optional brackets
	 * and returns all possible variants.
	 */
	public List<String> splitSlashThenParens(String str) {
		final List<String> variants = new LinkedList<String>();
		for (final String variant : TextUtils.splitByDelimiter(str, PATH_SEPARATOR_CHAR)) {
			variants.addAll(TextUtils.optionalPartVariants(variant, '(', ')'));
		}
		return variants;
	}

	/**
	 * Expands elements in optional brackets, splits the results by delimiter and returns all
	 * possible variants.
	 */
	public List<String> splitParensThenSlash(String str) {
		final List<String> variants = new LinkedList<String>();
		for (final String variant : TextUtils.optionalPartVariants(str, '(', ')')) {
			variants.addAll(TextUtils.splitByDelimiter(variant, PATH_SEPARATOR_CHAR));
		}
		return variants;
	}

	/**
	 * Removes part from {@code text} which starts with string {@code ' - '}.
	 * <p>
	 * E.g. "čtvrtý den - páteční večer" becomes "čtvrtý den".
	 */
	public String removeDescription(final String text) {
		// Only the first " - " counts, and a match at index 0 leaves the text unchanged. The
		// separator's leading space is dropped along with the description.
		final int dashStartIndex = text.indexOf(" - ");
		return dashStartIndex > 0 ? text.substring(0, dashStartIndex) : text;
	}

	/**
	 * Joins elements of {@code prefix} and {@code suffix} lists. Each element of {@code suffix} is
	 * prepended with the current element of {@code prefix}; the prefix advances with each suffix
	 * element while more prefixes are available, otherwise the last prefix is reused.
	 *
	 * @param prefix
	 *            - prefix elements in collection
	 * @param suffix
	 *            - suffix elements in collection
	 * @param isSpaceRequired
	 *            - if space is needed between two collection elements when they are connect
	 * @return new combined collection
	 */
	public List<String> joinWithPrefix(List<String> prefix, List<String> suffix, boolean isSpaceRequired)
	{
		final List<String> newSuffix = new LinkedList<String>();
		final Iterator<String> prefixIterator = prefix.iterator();
		// get next answer from the list
		String currentPrefix = prefixIterator.next();
		for (String currentWord : suffix) {
			// add part of the answer from slash list to part of answer
			final String newWord = isSpaceRequired ? currentPrefix + " " + currentWord : currentPrefix
					+ currentWord;
			newSuffix.add(newWord);
			// The prefix advances after each use and then stays on the last one. For example,
			// [a,b] with [x,y,z] gives ax, by, bz, and extra prefixes are ignored.
			if (prefixIterator.hasNext()) {
				currentPrefix = prefixIterator.next();
			}
		}
		return newSuffix;
	}

	/**
	 * Checks if any of given {@code occurrences} is contained in lower-cased {@code text}. Returns the
	 * first one (in order of {@code occurrences}) that is found, together with the index where it
	 * starts, or {@code null} if none is found.
	 */
	public TextOccurance findFirstOccurrence(String text, String... occurrences) {
		// Only the text is lower-cased, so the occurrences must already be lower-case to match.
		final String lowerText = text.toLowerCase();
		int lowestIndex = Integer.MAX_VALUE;
		String lowestIndexWord = null;
		for (final String occurrence : occurrences) {
			int index = lowerText.indexOf(occurrence);
			// Because of the break, lowestIndex is still MAX_VALUE at every check, so the first
			// occurrence that is found at all wins.
			if (index >= 0 && index < lowestIndex) {
				lowestIndex = index;
				lowestIndexWord = occurrence;
				
				// returns first found occurrence, not necessarily lowest index found
				break;
			}
		}
		if (lowestIndexWord != null) {
			// The original text is stored, while the index was found in its lower-cased form.
			return new TextOccurance(text, lowestIndexWord, lowestIndex);
		}
		else {
			return null;
		}
	}

	/**
	 * Replaces pairs of characters in {@code text} defined by alternating {@code substitutions}
	 * parameter.
	 */
	public String replacePairs(String text, String... substitutions) {
		// The substitutions array must have even length, or the last step throws
		// ArrayIndexOutOfBoundsException. Pairs run in order on the result so far, so
		// ("a","b","b","c") turns "a" into "c".
		for (int index = 0; index < substitutions.length; index += 2) {
			text = text.replace(substitutions[index], substitutions[index + 1]);
		}
		return text;
	}

	/**
	 * Extracts list of variants of expected answers from the item, according to its type.
	 */
	public List<String> extractPronunciation(AnswerSpanData pronounceItem) {
		if (pronounceItem.getType() == AnswerSpanData.AnswerType.MainAnswer) {
			return extractMainAnswer(pronounceItem);
		}
		if (pronounceItem.getType() == AnswerSpanData.AnswerType.OtherAnswer) {
			return extractOtherAnswer(pronounceItem);
		}
		// Any other type, including a null type, ends in IllegalStateException.
		if (pronounceItem.getType() != AnswerSpanData.AnswerType.Example) {
			throw new IllegalStateException("Unsupported pronunciation extraction for: " + pronounceItem);
		}
		return extractExample(pronounceItem);
	}

	/** Apply substitution to the text. */
	public String applySubstitutions(String text, Map<String, String> substitutions) {
		// Entries are applied in the map's iteration order, each on the text left by the previous
		// ones. At most one range is replaced per key.
		for (Map.Entry<String, String> substitution : substitutions.entrySet()) {
			String answer = substitution.getKey();
			int start = TextUtils.indexOfWordFromStart(text, answer);
			if (start < 0) {
				continue;
			}
			String newAnswer = substitution.getValue();
			// The replaced range spans exactly the key's length, starting at the found position.
			text = TextUtils.replaceRange(text, newAnswer, start, start + answer.length());
		}
		return text;
	}

	/** Pair of a replaced text and its replacement. */
	@SuppressWarnings("unused")
	protected static class Substitution {

		public final String from;
		public final String to;

		public Substitution(String fromText, String toText) {
			this.from = fromText;
			this.to = toText;
		}

		public String getFrom() {
			return from;
		}

		public String getTo() {
			return to;
		}

		@Override
		public String toString() {
			return String.format("Substitution [from=%s, to=%s]", from, to);
		}
	}

	/** Represent information when some text was found in other text. */
	@SuppressWarnings("unused")
	protected static class TextOccurance {
		/**
		 * The pattern was found at index in text. The prefix and suffix are the parts of text
		 * before and after it.
		 */
		public final String text;
		public final String pattern;
		public final int index;

		/** Constructor */
		public TextOccurance(final String text, final String pattern, final int index) {
			super();
			this.text = text;
			this.pattern = pattern;
			this.index = index;
		}

		/** Split {pattern} using delimiter and places each element to format string. */
		public List<String> splitAndWrap(final char ch) {
			// Each delimiter-separated part of the pattern is put back in place of the whole
			// pattern.
			final List<String> patterns = TextUtils.splitByDelimiter(pattern, ch);
			return wrapEach(patterns);
		}

		/** Place each pattern in {list} to format string. */
		public List<String> wrapEach(final List<String> list) {
			// For text "abXcd", pattern "X" and index 2, the prefix is "ab" and the suffix is
			// "cd". Wrapping ["1","2"] gives ["ab1cd","ab2cd"].
			final String prefix = getPrefix();
			final String suffix = getSuffix();
			final List<String> result = new ArrayList<String>(list.size());
			for (String str : list) {
				result.add(prefix + str + suffix);
			}
			return result;
		}

		/** Get index. */
		public int getIndex() {
			return index;
		}

		/** Get pattern. */
		public String getPattern() {
			return pattern;
		}

		/** Get suffix. */
		public String getSuffix() {
			return text.substring(getEndIndex());
		}

		/** Get prefix. */
		public String getPrefix() {
			return text.substring(0, index);
		}

		/** Get parameters in textual form. */
		@Override
		public String toString() {
			return String.format("TextOccurance [pattern=%s, index=%s]", pattern, index);
		}

		/** Get text till {@link #getIndex()} + {@link #getPattern()} .length(). */
		public String getTextUpToEnd() {
			return text.substring(0, getEndIndex());
		}

		/** Get {@link #getIndex()} + {@link #getPattern()} .length(). */
		public int getEndIndex() {
			// For the example above this is 2 + 1 = 3.
			return index + pattern.length();
		}
	}

	/** Unique text occurance. */
	@SuppressWarnings("unused")
	protected static class UniqueTextOccurrence {
		public final UUID itemUuid;
		public final String text;

		public UniqueTextOccurrence(String text) {
			// The cast picks the UUID constructor, since a bare null would be ambiguous between
			// the String and UUID overloads.
			this((UUID) null, text);
		}

		public UniqueTextOccurrence(String itemUuid, String text) {
			// UUID.fromString throws IllegalArgumentException for a malformed string and
			// NullPointerException for null.
			this(UUID.fromString(itemUuid), text);
		}

		public UniqueTextOccurrence(UUID itemUuid, String text) {
			super();
			this.itemUuid = itemUuid;
			this.text = text;
		}

		/** Get {@link #itemUuid}. */
		public UUID getItemUuid() {
			return itemUuid;
		}

		/** {@inheritDoc} */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null) return false;
			// The exact class is compared, so an instance of a subclass never equals this class.
			if (UniqueTextOccurrence.class != obj.getClass()) return false;
			UniqueTextOccurrence other = (UniqueTextOccurrence) obj;
			// UUIDs are compared only when both are set. If either is null, equality rests on the
			// text alone.
			if (itemUuid != null && other.itemUuid != null) {
				if (!itemUuid.equals(other.itemUuid)) return false;
			}
			if (text == null) {
				if (other.text != null) return false;
			}
			else if (!text.equals(other.text)) return false;
			return true;
		}

		/** Get text */
		public String getText() {
			return text;
		}

		/** {@inheritDoc} */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The UUID is left out, as equals ignores it when either side has none.
			result = prime * result + ((text == null) ? 0 : text.hashCode());
			return result;
		}

		/** Text representation of this object */
		@Override
		public String toString() {
			return String.format("TextOccurrence [itemUuid=%s, pattern=%s]", itemUuid, text);
		}
	}
}
