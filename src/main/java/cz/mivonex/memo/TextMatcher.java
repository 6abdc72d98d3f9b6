/*
 * Searches a fixed collection of item text sets for a template and returns the ids of items with
 * at least one text that the built pattern matches in full. The pattern is kept in a field that
 * the search loop reads, so findMatchingItemIds is synchronized to stop concurrent searches from
 * swapping it mid-loop.
 */
package cz.mivonex.memo;

import android.annotation.SuppressLint;

import cz.mivonex.memo.entity.database.DatabaseIndexes;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class TextMatcher {

	public final Collection<DatabaseIndexes.ItemTexts> items;

	public Pattern pattern;

	public TextMatcher(Collection<DatabaseIndexes.ItemTexts> items) {
		this.items = items;
	}

	private boolean matchesAny(final DatabaseIndexes.ItemTexts texts) {
		for (String text : texts.getTexts()) {
			// matches() needs the whole text to fit the pattern, not just a part of it.
			if (pattern.matcher(text).matches())
				return true;
		}
		return false;
	}

	@SuppressLint("DefaultLocale")
	public synchronized Set<Long> findMatchingItemIds(
			String textTemplate) {
		// The template is lowercased with the default locale before the pattern is built, and the
		// item texts are matched as stored.
		pattern = TextUtils.containsPattern(textTemplate.toLowerCase());
		final Set<Long> result = new HashSet<Long>();
		for (final DatabaseIndexes.ItemTexts texts : items) {
			if (matchesAny(texts))
				result.add(texts.getItemId());
		}
		return result;
	}
}
