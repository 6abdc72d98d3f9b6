/*
 * Builds English comparative and superlative forms for adjectives and adverbs. Each method first
 * looks the word up in a fixed table of irregular forms and uses suffix rules only when the word
 * is absent. Adverbs get suffixes only when they are in the regular set; any other adverb comes
 * back unchanged.
 */
package cz.mivonex.memo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ComparativeForms {
	public static final Map<String, String> comparativeForms = new HashMap<>();
	public static final Map<String, String> superlativeForms = new HashMap<>();
	public static final Map<String, String> adverbComparativeForms = new HashMap<>();
	public static final Map<String, String> adverbSuperlativeForms = new HashMap<>();
	public static final Set<String> regularAdverbs = new HashSet<>();
	
	static {
		comparativeForms.put("good", "better");
		comparativeForms.put("bad", "worse");
		comparativeForms.put("far", "further");
		superlativeForms.put("good", "best");
		superlativeForms.put("bad", "worst");
		superlativeForms.put("far", "furthest");
		
		adverbComparativeForms.put("well", "better");
		adverbComparativeForms.put("badly", "worse");
		adverbComparativeForms.put("far", "further");
		adverbSuperlativeForms.put("well", "best");
		adverbSuperlativeForms.put("badly", "worst");
		adverbSuperlativeForms.put("far", "furthest");
		regularAdverbs.add("well");
		regularAdverbs.add("badly");
		regularAdverbs.add("far");
		regularAdverbs.add("fast");
		regularAdverbs.add("close");
		regularAdverbs.add("far");
		regularAdverbs.add("long");
		regularAdverbs.add("deep");
	}
	
	/**
	 * All members are static, so construction is refused.
	 */
	public ComparativeForms() {
		throw new UnsupportedOperationException("Not initializable class!");
	}
	
	public static String toComparative(final String adjective) {
		final String target = comparativeForms.get(adjective);
		if(target != null) {
			return target;
		} else {
			// Words ending in e take only r, others take er, so "large" gives "larger" and "tall"
			// gives "taller".
			return adjective.endsWith("e") ? (adjective + "r") : (adjective + "er");
		}
	}

	public static String toSuperlative(final String adjective) {
		final String target = superlativeForms.get(adjective);
		if(target != null) {
			return target;
		} else {
			// Same rule with st or est: "nice" gives "nicest" and "tall" gives "tallest".
			return adjective.endsWith("e") ? (adjective + "st") : (adjective + "est");
		}
	}

	public static boolean isRegularAdverb(final String word) {
		return regularAdverbs.contains(word);
	}

	public static String adverbToComparative(final String word) {
		final String target = adverbComparativeForms.get(word);
		if(target != null) {
			return target;
		} else {
			// Listed adverbs follow the adjective suffix rule, so "fast" gives "faster" and
			// "close" gives "closer"; an unlisted word such as "quickly" is returned as is.
			return isRegularAdverb(word) ? (word.endsWith("e") ? (word + "r") : (word + "er")) : word;
		}
	}

	public static String adverbToSuperlative(final String word) {
		final String target = adverbSuperlativeForms.get(word);
		if(target != null) {
			return target;
		} else {
			return isRegularAdverb(word) ? (word.endsWith("e") ? (word + "st") : (word + "est")) : word;
		}
	}
}
