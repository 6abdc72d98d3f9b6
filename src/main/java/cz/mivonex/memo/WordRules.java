package cz.mivonex.memo;

/**
 * Word checks for the answer variant rules.
 */
public final class WordRules {

	private WordRules() {
	}

	/**
	 * A word the rules can join with another: not empty and made of letters only.
	 */
	public static boolean isApplicable(String word) {
		// The empty check comes first; any other word qualifies only if lettersOnly returns it
		// unchanged.
		return !word.isEmpty() && TextUtils.lettersOnly(word, false).equals(word);
	}
}
