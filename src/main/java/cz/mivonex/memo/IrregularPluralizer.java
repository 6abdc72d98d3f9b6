/*
 * Turns an English singular noun into its plural. A fixed table of irregular forms is consulted
 * first, and any other noun falls to suffix rules based on its ending. The table is built once in
 * a static block and is a public mutable map shared by every caller.
 */
package cz.mivonex.memo;

import java.util.HashMap;
import java.util.Map;

public class IrregularPluralizer {

    public static Map<String, String> irregularPlurals;

    static {
	irregularPlurals = new HashMap<String, String>();

	irregularPlurals.put("child", "children");
	irregularPlurals.put("schoolchild", "schoolchildren");
	irregularPlurals.put("man", "men");
	irregularPlurals.put("woman", "women");
	irregularPlurals.put("wife", "wives");
	irregularPlurals.put("foot", "feet");
	irregularPlurals.put("tooth", "teeth");
	irregularPlurals.put("vertebra", "vertebrae");

	irregularPlurals.put("deer", "deer");
	irregularPlurals.put("fish", "fish");
	irregularPlurals.put("goose", "geese");
	irregularPlurals.put("mouse", "mice");
	irregularPlurals.put("wolf", "wolves");
	irregularPlurals.put("sheep", "sheep");

	irregularPlurals.put("calf", "calves");
	irregularPlurals.put("leaf", "leaves");
	irregularPlurals.put("knife", "knives");
	irregularPlurals.put("shelf", "shelves");
    }

    /**
     * Constructing an instance always throws, so only the static members are usable.
     */
    public IrregularPluralizer() {
	throw new UnsupportedOperationException("Not initializable class!");
    }

    public static String pluralize(String noun) {
	// The table lookup is exact and case-sensitive, so "Child" misses it and falls through to the
	// plain rule, giving "Childs".
	String plurral = irregularPlurals.get(noun);
	if (plurral != null) {
	    return plurral;
	}
	else {
	    // An empty string reaches charAt(-1) and throws StringIndexOutOfBoundsException.
	    int len = noun.length();

	    char last = noun.charAt(len - 1);
	    if (last == 's' || last == 'x' || last == 'z' || noun.endsWith("ch") || noun.endsWith("sh") || noun.endsWith("to")) {
		// box  boxes
		// fox  foxes
		// box  boxes
		// coach  coaches
		// dish  dishes
		// tomato  tomatoes
		return noun + "es";
	    }
	    else if (last == 'y') {
		// This looks at the letter before the final y. "day" keeps the y and gains an s, while
		// "fairy" drops the y and gains "ies".
		if (EnglishWordForms.isVowelAt(noun, len - 2)) {
		    // essay  essays
		    // holiday   holidays
		    return noun + 's';
		}
		else {
		    // quality  qualities
		    // fairy  fairies
		    return noun.substring(0, len - 1) + "ies";
		}
	    }
	    else {
		// apple  apples
		return noun + 's';
	    }
	}
    }

}
