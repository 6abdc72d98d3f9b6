/*
 * Turns the stored text of an answer into lists of accepted answer strings for German items.
 * extractMainAnswer runs the text through a fixed chain of cleanups and then splits it on slashes.
 * extractOtherAnswer chooses a path by container database: ignored databases give an empty list,
 * plural and possessive databases go through declension parsing, and all others go through
 * translateForms in question mode. extractExample uses translateForms without question mode. The
 * override, plural, pronoun, article and possessive tables are static, filled once in static
 * initializers and shared by every instance.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answer variant rules for German.
 */
public class GermanGrammarTranslator extends BaseVariantRules {

	public static final String DEFAULT_PREFIX = "";
	public static final UUID BASE_DATABASE_ID = UUID.fromString("");
	public static final UUID ADD_DATABASE_ID = UUID.fromString("");
	public static final UUID ALT_DATABASE_ID = UUID.fromString("");
	public static final UUID THIRD_DATABASE_ID = UUID.fromString("");
	public static final UUID PLURAL_DATABASE_ID = UUID.fromString("");
	public static final UUID POSSESSIVE_DATABASE_ID = UUID.fromString("");

	/**
	 * Databases whose other answers extractOtherAnswer drops entirely, before any parsing.
	 */
	public static final Set<UUID> ignoredDatabaseIds;
	/**
	 * Per-database text replacements used by applyOverrides; the static initializer gives a table
	 * only to the base database.
	 */
	public final static Map<UUID, Map<String, String>> databaseOverrides;
	static {
		ignoredDatabaseIds = new HashSet<>();
		ignoredDatabaseIds.add(ADD_DATABASE_ID);
		ignoredDatabaseIds.add(ALT_DATABASE_ID);
		ignoredDatabaseIds.add(THIRD_DATABASE_ID);

		databaseOverrides = new HashMap<>();
		Map<String, String> overridesMap = new HashMap<>();
		databaseOverrides.put(BASE_DATABASE_ID, overridesMap);
		overridesMap.put("Coupé", "Kupe");
		overridesMap.put("Branche", "Brantsche");
		overridesMap.put("Ankunftshalle", "Ankunfts halle");
		overridesMap.put("Fremdenzimmer", "Fremden zimmer");
		overridesMap.put("Mutterschaftsurlaub", "Mutterschafts urlaub");
	}

	/**
	 * Checked first in translateForms under the item uuid and original text; a hit becomes the
	 * single accepted answer.
	 */
	public final static Map<UniqueTextOccurrence, String> phraseOverrides = new HashMap<>();

	public final static Map<String, String> pronounReplacements = new HashMap<>();

	public static final String[] articleForms = new String[] {
			"", "", "" };

	public static final String[] possessiveForms = new String[] {
		"", "mein/meine", "dein/deine", "sein/seine", "", "unser/unsere",
		"euer/euere", "einem/einer", "meinem/meiner", "deinem/deiner", "seinem/seiner", "", "unserem/unserer",
		"euerem/euerer", "", "", "einen/eine", "einen/ein", "meinen/meine", "deinen/deine", "seinen/seine",
		"ihren/ihre", "unseren/unsere", "eueren/euere", "", "", "", "", "", "" };

	/**
	 * Key is a plural ending written after a dash in a spec word, value the singular ending;
	 * findPluralRule builds a Substitution from the pair.
	 */
	public final static Map<String, String> pluralNouns = new HashMap<>();

	static {
		pluralNouns.put("leute", "mann");
		pluralNouns.put("zentren", "zentrum");

		pronounReplacements.put("", "jemandes");
		pronounReplacements.put("", "jemandem");
		pronounReplacements.put("", "jemanden");
		pronounReplacements.put("", "etwas");

	}

	/**
	 * Only a word that starts with "-" and has more text after it is looked up, so "-" alone or an
	 * unknown ending gives null and applyWord falls back to replacing or appending.
	 */
	private Substitution findPluralRule(String answer) {
		if (answer.startsWith("-") && answer.length() > 1) {
			String source = answer.substring(1);
			String destination = pluralNouns.get(source);
			if (destination != null) {
				return new Substitution(destination, source);
			}
		}
		return null;
	}

	/**
	 * Accepts only text of at least 8 characters that contains ", " and splits into two or three
	 * pieces; "ab, cd" (6 characters) is rejected at once. The leading pieces are kept as they
	 * are, and the last piece must start with an auxiliary verb. If that first word splits into
	 * several verbs, each one must be auxiliary and is joined to the rest of the last piece. One
	 * non-auxiliary verb rejects the whole list with null.
	 */
	private List<String> splitCompoundList(String answer) {
		if (answer.length() >= 8 && answer.indexOf(", ") > 0) {
			String[] splitBox = answer.split(", ");
			if (splitBox.length >= 2 && splitBox.length <= 3) {
				String lastItem = splitBox[splitBox.length - 1];
				String verb = TextUtils.firstWord(lastItem);
				List<String> combinedList = new LinkedList<>();
				for (int i = 0; i < splitBox.length - 1; i++) {
					combinedList.add(splitBox[i]);
				}
				List<String> verbList = TextUtils.splitOn(verb, new char[] {});
				if (verbList.size() > 1) {
					String stripped = lastItem.substring(verb.length()).trim();
					for (String verbPart : verbList) {
						if (!ArrayUtils2.contains(GermanGrammar.AUXILIARY_VERBS, verbPart)) {
							return null;
						}
						combinedList.add(verbPart + " " + stripped);
					}
				} else {
					if (!ArrayUtils2.contains(GermanGrammar.AUXILIARY_VERBS, verb)) {
						return null;
					}
					combinedList.add(lastItem);
				}
				return combinedList;
			}
		}
		return null;
	}

	/**
	 * Needs a trailing ")" and the last "(" at index 3 or later: "abc(de)" passes, while "ab(cd)"
	 * returns null. The text before the bracket is split into alternatives. The bracket content is
	 * tried first as a compound list and then as auxiliary-verb alternatives.
	 */
	private List<String> parseParenthesized(String answer) {
		if (!answer.endsWith(")")) {
			return null;
		}
		int leftParenthesePos = answer.lastIndexOf('(');
		if (leftParenthesePos <= 2) {
			return null;
		}

		String leftPart = answer.substring(0, leftParenthesePos).trim();
		String rightPart = answer.substring(leftParenthesePos + 1, answer.length() - 1).trim();

		List<String> combined = splitCompoundList(rightPart);
		if (combined != null) {
			List<String> combinedList = new LinkedList<>();
			combinedList.addAll(splitAlternatives(leftPart));
			combinedList.addAll(combined);
			return combinedList;
		}

		// Bracket text with no space after its first character returns null, even though the left
		// part has already been split.
		if (rightPart.length() >= 5) {
			List<String> combinedList = new LinkedList<>();
			combinedList.addAll(splitAlternatives(leftPart));
			int firstSpacePos = rightPart.indexOf(" ");
			if (firstSpacePos <= 0) {
				return null;
			}

			for (String verbAlternative : TextUtils.splitOn(rightPart.substring(0, firstSpacePos),
					new char[] {})) {
				// A non-auxiliary verb stops the loop and returns the alternatives gathered so far
				// instead of null.
				if (!ArrayUtils2.contains(GermanGrammar.AUXILIARY_VERBS, verbAlternative)) {
					return combinedList;
				}
				combinedList.add(verbAlternative + rightPart.substring(firstSpacePos));
			}
			return combinedList;

		}

		return null;
	}

	/**
	 * Changes the text only when a colon comes after the first character and the words on both
	 * sides of it pass WordRules.isApplicable; otherwise the answer comes back unchanged.
	 */
	private String expandColonForm(String answer) {
		int colonPos = answer.indexOf(":");
		int ssPos = answer.indexOf("", colonPos);
		if (colonPos > 0 && (ssPos > 0 || colonPos < answer.length() - 1)) {
			String leftText = answer.substring(0, colonPos);
			String rightText = answer.substring(colonPos + 1);
			String leftLastWord = TextUtils.lastWord(leftText);
			String rightFirstWord = TextUtils.firstWord(rightText);
			if (WordRules.isApplicable(leftLastWord) && WordRules.isApplicable(rightFirstWord)) {
				String ending = ssPos > 0 ? answer.substring(ssPos + 3) : rightText
						.substring(rightFirstWord.length());
				answer = String.format("", leftText, rightFirstWord, ending);
			}
		}
		return answer;
	}

	/**
	 * Builds a form of the answer from the given spec word.
	 */
	private String applyWord(String answer, String word) {
		// Umlaut-prefix expansion wins over every other rule. The caller must pass a non-empty
		// word, because charAt(0) is read; joinAlternatives filters empty words out.
		String expanded = expandLetterPrefix(answer, word);
		if (expanded != null) {
			return expanded;
		}

		Substitution rule = findPluralRule(word);
		if (rule != null) {
			// replaceFirst treats the rule text as a regular expression, and only the first match
			// in the answer is changed.
			answer = answer.replaceFirst(rule.getFrom(), rule.getTo());
		} else {
			// A capitalised word replaces the whole answer, while a lowercase word is appended as
			// an ending: "Hund" with "e" gives "Hunde", and "Hund" with "Hunde" gives "Hunde".
			if (Character.isUpperCase(word.charAt(0))) {
				answer = word;
			} else {
				answer += word;
			}
		}
		return answer;
	}

	/**
	 * Only words whose second character is '-' qualify. The first character is lowercased for the
	 * UMLAUT_ASCII_MAP lookup, and the mapped character then takes the original character's case
	 * before replaceLastChar rewrites the answer. The text after the dash is appended. Returns
	 * null when the word is too short, has no dash in second place, or its letter has no mapping.
	 */
	private String expandLetterPrefix(String answer, String word) {
		if (word.length() >= 2 && word.charAt(1) == '-') {
			char firstChar = word.charAt(0);
			Character umlautChar = GermanGrammar.UMLAUT_ASCII_MAP.get(Character.toLowerCase(firstChar));
			if (umlautChar != null) {
				if (Character.isUpperCase(firstChar)) {
					umlautChar = Character.toUpperCase(umlautChar);
				}
				String prefix = TextUtils.replaceLastChar(answer, umlautChar, String.valueOf(firstChar));
				return prefix + word.substring(2);
			}
		}
		return null;
	}

	/**
	 * @return Text answers converted to list of possible choices.
	 */
	private List<String> translateForms(AnswerSpanData data, boolean qMode) {
		String original = data.getText();

		// A per-item phrase override ends the search before any other rule runs.
		String phraseOverride = phraseOverrides.get(new UniqueTextOccurrence(data.getItemUuid(), original));
		if (phraseOverride != null) {
			return Collections.singletonList(phraseOverride);
		}

		String lemma = applyOverrides(original, data.getContainerUuid());
		if (qMode && lemma.endsWith("")) {
			return TextUtils.prefixEach(TextUtils.firstWord(lemma),
					Arrays.asList("", "", ""));
		}

		// Checked before splitLeadingNumber, so question-mode text with " / " never reaches
		// article parsing; each slash part gets its own optional-part expansion.
		if (qMode && Strings.countMatches(lemma, " / ") >= 1) {
			List<String> translated = new LinkedList<>();
			for (String alternative : lemma.split(" / ")) {
				translated.addAll(splitAlternatives(alternative));
			}
			return translated;
		}

		// The second element is non-null only in question mode, where forms built from the spec
		// after the second comma are added.
		Pair<String, String> splitSpec = splitLeadingNumber(lemma, qMode);
		if (splitSpec != null) {
			List<String> translated = new LinkedList<>();
			translated.add(splitSpec.getFirst());
			if (splitSpec.getSecond() != null) {
				translated.add(splitSpec.getSecond());
			}
			return translated;
		}

		if (qMode) {
			// parsed from the original answer, not the lemma
			List<String> parsed = parseParenthesized(original);
			if (parsed != null)
				return parsed;
		}

		if (original.startsWith("")) {
			String tail = original.substring(6);
			int comma = tail.indexOf(",");
			if (comma > 0) {
				tail = tail.substring(0, comma);
				return Collections.singletonList(tail.trim());
			} else {
				return Collections.singletonList(tail);
			}
		}

		// The fallback expands the original text, not the overridden lemma, so database overrides
		// do not reach this result.
		return splitAlternatives(original);
	}

	/**
	 * @param data answer for a declension item
	 * @return answer options with alternative lemmas for different declension forms
	 */
	private List<String> translateDeclension(AnswerSpanData data) {
		// Overrides are applied before colon expansion, so the colon rules see the replaced text.
		String translation = expandColonForm(applyOverrides(data.getText(), data.getContainerUuid()));

		// recognize article
		TextOccurance articleMatch = findFirstOccurrence(translation, "");
		if (articleMatch != null) {
			TextOccurance formMatch = findFirstOccurrence(TextUtils.removeChars(articleMatch.getPattern(), new char[] {}),
					articleForms);
			if (formMatch != null) {
				List<String> files = TextUtils.splitByDelimiter(formMatch.getPattern(), '/');
				// A pattern holding a single form falls through to the possessive check instead of
				// returning.
				if (files.size() > 1) {
					return joinWithPrefix(files,
							TextUtils.splitByDelimiter(articleMatch.getSuffix(), '/'), false);
				}
			}
		}

		// recognize possessive forms
		TextOccurance m = findFirstOccurrence(translation, possessiveForms);
		if (m != null) {
			List<String> possessives = TextUtils.splitByDelimiter(TextUtils.removeChars(m.getPattern(),
				new char[] {}), '/');
			if (possessives.size() > 1) {
				return joinWithPrefix(possessives, TextUtils.splitByDelimiter(m.getSuffix(), '/'),
					true);
			}
		}

		// The fallback applies when neither article nor possessive forms yield more than one
		// slash-separated option.
		return splitSlashThenParens(translation);
	}

	/**
	 * @param ignoreNumberSpec if true, the alternative forms are built as well
	 */
	private Pair<String, String> splitLeadingNumber(String answer, boolean ignoreNumberSpec) {
		// When the first word parses as articles, the text from its end up to the next comma
		// becomes the noun; no comma gives null. The articles are joined with spaces and put
		// before the noun.
		String firstWord = TextUtils.firstWord(answer);
		List<String> articles = GermanGrammar.parseArticles(firstWord);
		if (!articles.isEmpty()) {
			int rpos = firstWord.length();
			int ccomma = answer.indexOf(',', rpos);
			if (ccomma <= 0) {
				return null;
			}

			String left = Joiner.join(articles, " ");
			String right = answer.substring(rpos, ccomma).trim();
			right = TextUtils.removeChars(right, new char[] {});

			String extra = null;
			if (ignoreNumberSpec) {
				extra = joinAlternatives(answer, right, ccomma);
			}

			return new Pair<>(left + " " + right, extra);
		}
		return null;
	}

	/**
	 * Each word after the second comma is applied to the noun. Empty, "0" and "-" words are
	 * skipped, and duplicates collapse in insertion order. For example, "der Hund" with word "e"
	 * gives "der Hunde". No second comma or no usable word gives null.
	 */
	private String joinAlternatives(String answer, String partialAnswer, int ccomma) {
		int secondComma = answer.indexOf(",", ccomma + 1);
		if (secondComma >= 0 && secondComma < answer.length()) {
			List<String> words = TextUtils.splitOn(answer.substring(secondComma + 1).trim(),
					new char[] {});
			Set<String> alternatives = new LinkedHashSet<>();
			for (String word : words) {
				if (!word.isEmpty() && !word.equals("0") && !word.equals("-")) {
					alternatives.add(applyWord(partialAnswer, word));
				}
			}
			if (!alternatives.isEmpty()) {
				return Joiner.join(alternatives, ", ");
			}
		}
		return null;
	}

	/**
	 * @return the plural noun keys
	 */
	public static Set<String> getPluralKeys() {
		// keySet is a live view of the static map, not a copy.
		return pluralNouns.keySet();
	}

	public List<String> splitAlternatives(String item) {
		item = TextUtils.removeChars(item, new char[] {});
		// Removes characters first, then expands optional parenthesised parts into variants,
		// copied into a new ArrayList.
		return new ArrayList<>(TextUtils.optionalPartVariants(item, '(', ')'));
	}

	@Override
	public List<String> extractOtherAnswer(AnswerSpanData data) {
		UUID databaseId = data.getContainerUuid();
		// The ignored-database check comes first, so those databases never reach declension or
		// form parsing.
		if (ignoredDatabaseIds.contains(databaseId)) {
			return Collections.emptyList();
		}
		if (databaseId.equals(PLURAL_DATABASE_ID) || databaseId.equals(POSSESSIVE_DATABASE_ID)) {
			return translateDeclension(data);
		}
		return translateForms(data, true);
	}

	@Override
	public List<String> extractExample(AnswerSpanData data) {
		return translateForms(data, false);
	}

	@Override
	public List<String> extractMainAnswer(AnswerSpanData data) {
		String s = data.getText();
		s = removeDescription(s);
		// Overrides see the text with only the description removed; pronoun substitutions, colon
		// expansion and ordinals follow in that order.
		s = applyOverrides(s, data.getContainerUuid());
		s = applySubstitutions(s, pronounReplacements);
		s = expandColonForm(s);
		s = GermanGrammar.expandOrdinals(s);
		s = TextUtils.removeChars(s, new char[] {});
		return TextUtils.splitByDelimiter(s, '/');
	}

	private String applyOverrides(String s, UUID databaseId) {
		Map<String, String> overrides = databaseOverrides.get(databaseId);
		// A database without a table gets its text back unchanged.
		return overrides != null ? applySubstitutions(s, overrides) : s;
	}
	
	@Override
	public boolean matchAnswer(Question2 question, TextSegment ts, String word) {
		// Every word matches, whatever the question or segment.
		return true;
	}

}
