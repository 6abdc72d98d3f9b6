/*
 * Builds regular English verb forms: the -ing form, the past form and the third-person singular.
 * Each converter first looks the word up in its own exception table and returns that entry
 * unchanged; otherwise it applies suffix rules in a fixed order, where the first rule that matches
 * wins. The -ing form decides whether to double the final consonant through
 * shouldDoubleFinalConsonant, which uses hasStressedFinalSyllable. The past form uses its own
 * letter tests instead.
 */
package cz.mivonex.memo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * UTILITY CLASS FOR REGULAR ENGLISH WORD FORMS.
 */
public class EnglishWordForms {
	/**
	 * Keys are matched exactly and case-sensitively, so "Be" misses this table and falls through
	 * to the suffix rules.
	 */
	public static Map<String, String> ING_SPECIAL = new HashMap<String, String>();
	public static Map<String, String> THIRD_PERSON_SPECIAL = new HashMap<String, String>();
	public static Map<String, String> PAST_SPECIAL = new HashMap<String, String>();
	
	static {
		ING_SPECIAL.put("be", "being");
		ING_SPECIAL.put("see", "seeing");
		ING_SPECIAL.put("open", "opening");
		ING_SPECIAL.put("babysit", "babysitting");
		ING_SPECIAL.put("redden", "reddening");
		ING_SPECIAL.put("betray", "betraying");
	}
	
	static {
		THIRD_PERSON_SPECIAL.put("be", "is");
		THIRD_PERSON_SPECIAL.put("have", "has");
		THIRD_PERSON_SPECIAL.put("do", "does");
		THIRD_PERSON_SPECIAL.put("go", "goes");
		THIRD_PERSON_SPECIAL.put("fizz", "fizzes");
	}
	
	static {
		PAST_SPECIAL.put("nod", "nodded");
		PAST_SPECIAL.put("skid", "skidded");
		PAST_SPECIAL.put("cram", "crammed");
		PAST_SPECIAL.put("jam", "jammed");
		PAST_SPECIAL.put("program", "programmed");
		PAST_SPECIAL.put("slam", "slammed");
		PAST_SPECIAL.put("trim", "trimmed");
		PAST_SPECIAL.put("ban", "banned");
		PAST_SPECIAL.put("plan", "planned");
		PAST_SPECIAL.put("grin", "grinned");
		PAST_SPECIAL.put("pin", "pinned");
		PAST_SPECIAL.put("skin", "skinned");
		PAST_SPECIAL.put("stun", "stunned");
		PAST_SPECIAL.put("label", "labeled");
		PAST_SPECIAL.put("towel", "toweled");
		PAST_SPECIAL.put("revel", "reveled");
		PAST_SPECIAL.put("unravel", "unraveled");
		PAST_SPECIAL.put("patrol", "patrolled");
		PAST_SPECIAL.put("poop", "pooped");
		PAST_SPECIAL.put("scoop", "scooped");
		PAST_SPECIAL.put("redevelop", "redeveloped");
		PAST_SPECIAL.put("defer", "deferred");
		PAST_SPECIAL.put("incur", "incurred");
		PAST_SPECIAL.put("inter", "interred");
		PAST_SPECIAL.put("occur", "occurred");
		PAST_SPECIAL.put("transfer", "transferred");
		PAST_SPECIAL.put("refer", "referred");
		PAST_SPECIAL.put("stir", "stirred");
		PAST_SPECIAL.put("suffer", "suffered");
		PAST_SPECIAL.put("wonder", "wondered");
		PAST_SPECIAL.put("strut", "strutted");
	}
	
	/**
	 * Only lowercase letters are found here, so an uppercase vowel counts as a consonant; 'y'
	 * always counts as a vowel, so "pay" gets "pays" and never "paies".
	 */
	public static final String VOWELS = "aeiouy";
	
	/**
	 * Constructor for EnglishWordForms.
	 */
	public EnglishWordForms() {
		// The class only holds static helpers, and every attempt to construct it throws.
		throw new UnsupportedOperationException("Not initializable class!");
	}
	
	/**
	 * Method hasStressedFinalSyllable.
	 * @param word String
	 * @param minCharactersCheck boolean
	 * @return boolean
	 */
	public static boolean hasStressedFinalSyllable(final String word, final boolean minCharactersCheck) {
		final int wordlen = word.length();
		// A leading "re" or "in" is skipped by the vowel scan below, so "refer" is treated like
		// the single syllable "fer".
		final int i = (word.startsWith("re") || word.startsWith("in")) ? 2 : 0;

		// Only words ending in consonant-vowel-consonant are considered
		if (!isVowelAt(word, wordlen - 1) && isVowelAt(word, wordlen - 2) && !isVowelAt(word, wordlen - 3)) {
			// A bare consonant-vowel-consonant word such as "run" counts as one stressed syllable,
			// so toIngForm gives "running".
			if (wordlen == 3) {
				return minCharactersCheck;
			}

			// An earlier vowel (outside a "re"/"in" prefix) means another syllable
			for (int j = 3; j <= wordlen - i; j++) {
				if (isVowelAt(word, wordlen - j)) {
					// With a true flag: for "visit", index 1 holds 'i', so the result is false and
					// the form is "visiting". For "stop", no vowel precedes 'o', so the result is
					// true and the form is "stopping". For "refer", the scan stops at index 2 and
					// the result is true, giving "referring".
					return !minCharactersCheck;
				}
			}
			return minCharactersCheck;
		}

		return false;
	}

	public static final String[] commonVerbs = {"get", "give", "put", "take", "bring", "keep", "go",
		    "come", "run", "turn", "look", "break", "fall", "drop", "stand", "make", "do", 
		    "pick", "cut", "move", "ask", "call", "check", "find", "grow", "catch", "hand", 
                    "think", "figure", "know", "pass", "let", "close", "open", "set", "sit", "try",
                    "show", "pull", "push", "pay", "watch"};

	
	/**
	 * Method randomVerb.
	 * @return String
	 */
	public static String randomVerb() {
		// A new Random is created on each call, and the index is drawn uniformly from 0 to length
		// - 1.
		return commonVerbs[new Random().nextInt(commonVerbs.length)];
	}
	
	/**
	 * Method isVowelAt.
	 * @param word String
	 * @param pos int
	 * @return boolean
	 */
	public static boolean isVowelAt(final String word, final int pos) {
		return VOWELS.indexOf(word.charAt(pos)) >= 0;
	}

	/**
	 * Method toIngForm.
	 * @param word String
	 * @return String
	 */
	public static String toIngForm(final String word) {
		String ingForm = ING_SPECIAL.get(word);

		if (ingForm != null) {
			return ingForm;
		}
		
		final int len = word.length();
		
		if (len == 0) {
			return word;
		}
		
		final int last = len - 1;

		final char lastChar = word.charAt(last);
		
		// This check comes before the final-'e' rule, so "die" becomes "dying" and never "diing".
		if (word.endsWith("ie")) {
			return word.substring(0, len - 2) + "ying";
		}
		
		if (lastChar == 'e') {
			return word.substring(0, last) + "ing";
		}
		
		// Without this early return, "show" would pass the consonant-vowel-consonant test and
		// become "showwing".
		if (lastChar == 'w') {
			return word + "ing";
		}
		
		if (shouldDoubleFinalConsonant(word)) {
			return word + word.charAt(last) + "ing";
		}
		
		return word + "ing";
	}

	/**
	 * Method toPastForm.
	 * @param word String
	 * @return String
	 */
	public static String toPastForm(final String word) {
		final String pastForm = PAST_SPECIAL.get(word);

		if (pastForm != null) {
			return pastForm;
		}
		
		final int len = word.length();
		
		if (len == 0) {
			return word;
		}
		
		final int last = len - 1;

		final char lastChar = word.charAt(last);

		if (lastChar == 'e') {
			return word + "d";
		}
		
		// "beg" gives "begged", while "bring" has no vowel before the 'g' and falls through to the
		// plain "ed" ending.
		if (lastChar == 'g' && (len < 2 || isVowelAt(word, len - 2))) {
			return word + "ged";
		}
		
		// A consonant before "ed" doubles the 'd', so "wed" becomes "wedded"; "need" has a vowel
		// there and becomes "needed".
		if (word.endsWith("ed") && (len < 3 || !isVowelAt(word, len - 3))) {
			return word + "ded";
		}
		
		// This doubles the 'l', as in "travel" to "travelled"; "label" and similar words never
		// reach it because PAST_SPECIAL returns "labeled" first.
		if (word.endsWith("el")) {
			return word + word.charAt(len - 1) + "ed";
		}
		
		if (word.endsWith("mit")) {
			return word + "ted";
		}
		
		if (lastChar == 'y' && !isVowelAt(word, len - 2)) {
			return (word.substring(0, last)) + "ied";
		}

		// "stop" becomes "stopped". This is why "scoop" and "redevelop" sit in PAST_SPECIAL, to
		// avoid a doubled 'p'.
		if ((lastChar == 'p' || lastChar == 'b') && isVowelAt(word, len - 2)) {
				return word + lastChar + "ed";
		}
		

		return word + "ed";
	}
	
	/**
	 * Method toThirdPersonForm.
	 * @param word String
	 * @return String
	 */
	public static String toThirdPersonForm(final String word) {
		final String thirdPersonForm = THIRD_PERSON_SPECIAL.get(word);
		
		if (thirdPersonForm != null) {	
			return thirdPersonForm;
		}
		
		int len = word.length();
		
		if (word.endsWith("s") || word.endsWith("ch") || word.endsWith("sh")) {
			return word + "es";
		}
		
		// Only a consonant before 'y' turns it into "ies", as in "try" to "tries"; the
		// pre-decrement drops the 'y' before the suffix is added.
		if (word.endsWith("y") && !isVowelAt(word, len - 2)) {
			return word.substring(0, --len) + "ies";
		}

		return word + "s";
	}
	
	/**
	 * Method shouldDoubleFinalConsonant.
	 * @param word String
	 * @return boolean
	 */
	public static boolean shouldDoubleFinalConsonant(final String word) {
		return hasStressedFinalSyllable(word, true);
	}
}
