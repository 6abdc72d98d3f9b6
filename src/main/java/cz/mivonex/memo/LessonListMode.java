/*
 * Specializes answer-variant parsing for adjective comparison. Slash-separated forms become a base
 * matcher plus comparative and superlative matchers, and degree-tagged matchers rewrite their
 * synonym candidates through their settings' convert.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LessonListMode extends AnswerVariantParser {

	public LessonListMode(final Database database, final int maxVariants) {
		super(database, maxVariants);
	}

	@Override
	public List<WordMatcher2> parseSlashParts(final List<String> foundSlashParts) {
		// With three parts, "a/b/c" gives a plain matcher for a and degree matchers for b and c.
		if (foundSlashParts.size() == 3) {
			List<WordMatcher2> forms = new ArrayList<WordMatcher2>(3);
			forms.add(new WordMatcher2(foundSlashParts.get(0).trim()));
			forms.add(new NamedSettings(foundSlashParts.get(1).trim(), ComparisonDegree.COMPARATIVE));
			forms.add(new NamedSettings(foundSlashParts.get(2).trim(), ComparisonDegree.SUPERLATIVE));
			return forms;
		}
		//only comparative and superlative, e.g. größer/größten
		else if (foundSlashParts.size() == 2) {
			List<WordMatcher2> forms = new ArrayList<WordMatcher2>(2);
			forms.add(new NamedSettings(foundSlashParts.get(0).trim(), ComparisonDegree.COMPARATIVE));
			forms.add(new NamedSettings(foundSlashParts.get(1).trim(), ComparisonDegree.SUPERLATIVE));
			return forms;
		}
		else {
			// Any other count, including a single part, fails with IllegalStateException listing
			// the parts.
			throw new IllegalStateException("Unsupported part count: " + foundSlashParts);
		}
	}

	@Override
	public Set<String> buildCandidates(final WordMatcher2 form, final Set<String> synonyms) {
		if (form instanceof NamedSettings) {
			// Conversion may map distinct synonyms to one string, so the returned set can be
			// smaller. Plain matchers get the input set itself, not a copy.
			final Set<String> newSynonyms = new HashSet<String>(synonyms.size());
			for (String s: synonyms) {
				newSynonyms.add(((NamedSettings) form).getSettings().convert(s));
			}
			return newSynonyms;
		}
		else {
			//return synonymes without change
			return synonyms;
		}
	}

	@Override
	public void removeVariant(final List<WordMatcher2> result, final String variantBase) {
		// Derives both degrees from one base word and appends them to result; no base-form matcher
		// is added.
		result.add(new NamedSettings(ComparativeForms.toComparative(variantBase), ComparisonDegree.COMPARATIVE));
		result.add(new NamedSettings(ComparativeForms.toSuperlative(variantBase), ComparisonDegree.SUPERLATIVE));
	}

}
