/*
 * A verb form that uses its root to find whole-word occurrences in names.
 */
package cz.mivonex.memo;

public class WordMatcher extends Verb<WordMatcher> implements NamedItemFactory<SingleOccurrence>  {

	public WordMatcher(String word) throws PrefixedException {
		super(word);
	}

	@Override
	public String normalizeRoot(String text) {
		// Keeps the text before the first space, so "run away" gives "run"; a space at position 0
		// leaves the text unchanged.
		int position = text.indexOf(" ");
		if (position > 0) {
			return text.substring(0, position);
		} else {
			return text;
		}
	}

	@Override
	public String toString() {
		return getRoot();
	}

	@Override
	public WordMatcher createForm(String word, VerbForm endType) {
		return new WordMatcher(word, endType);
	}

	public WordMatcher(String basis, VerbForm endType) {
		super(basis, endType);
	}

	@Override
	public SingleOccurrence createByName(String name) {
		int position = Strings.indexOfWord(name, getRoot());
		if (position < 0) {
			return null;
		}
		int nextSymbolPosition = position + getRoot().length();
		// A position past the end of the name counts as a space, so a root at the very end still
		// matches.
		char nextSymbol = nextSymbolPosition < name.length()  ? name.charAt(nextSymbolPosition) : ' ';
		// A following letter rejects the match: root "run" found at 0 in "runs" is followed by "s"
		// and gives null.
		if (!Character.isLetter(nextSymbol)) {
			return new SingleOccurrence(Range.ofLength(position, getRoot().length()));
		}
		return null;
	}

}
