package cz.mivonex.memo;

/**
 * English pronoun forms that stand for "oneself" and "one's" in an answer.
 */
public final class Pronouns {

	/**
	 * Not parallel to POSSESSIVE_FORMS: eight entries against seven, so an index does not carry
	 * across.
	 */
	public static final String[] REFLEXIVE_FORMS = { "myself", "yourself", "himself", "herself", "itself", "ourselves",
			"yourselves", "themselves" };

	public static final String[] POSSESSIVE_FORMS = { "my", "your", "his", "her", "its", "our", "their" };

	private Pronouns() {
	}
}
