package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.DuplicitiesDto;
import cz.mivonex.memo.ItemGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@ClassLevels()
public class DatabaseDuplicities {

	/** Collection of ignored words. Key is the text and value is the hash code of the group. */
	public Map<String, Integer> ignoredWords;

	@Override
	public String toString() {
		return String.format("DatabaseDuplicities [ignoredWords=%s]", ignoredWords);
	}

	/** Returns collection of ignored words. */
	public Map<String, Integer> getIgnoredWords() {
		// Before the first word is added, this returns an empty map instead of null.
		return ignoredWords != null ? ignoredWords : Collections.emptyMap();
	}

	/** Adds a new ignored word. */
	public void addIgnoredWord(ItemGroup group) {
		if (ignoredWords == null) {
			ignoredWords = new HashMap<>(10);
		}
		// The group's hash is stored with its text, so a later group with the same text but a
		// different hash no longer counts as ignored.
		ignoredWords.put(group.getText(), group.hashCode());
	}

	/** Removes all saved words from storage. */
	public void clear() {
		if (ignoredWords != null) {
			ignoredWords.clear();
		}
	}

	/** Returns true if {@code group} is in collection of ignored words. */
	public boolean containsIgnoredWord(ItemGroup group) {
		if (ignoredWords == null) {
			return false;
		}
		Integer hashCode = ignoredWords.get(group.getText());
		// Both the text and the stored hash must match.
		return hashCode != null && group.hashCode() == hashCode;
	}

	/**
	 * Removes word from collection of ignored words.
	 */
	public void removeIgnoredWord(ItemGroup group) {
		if (ignoredWords == null) {
			ignoredWords = new HashMap<>(10);
		}
		ignoredWords.remove(group.getText());
	}

	/** Returns transfer object. */
	public DuplicitiesDto toDto() {
		return new DuplicitiesDto(getIgnoredWords());
	}
	
}
