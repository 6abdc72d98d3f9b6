/*
 * Keeps a word index of item texts as two packed byte arrays, one built from each item's question
 * and one from its list of answers. Each array starts with an int entry count, followed by entries
 * made of a long item id, an int text count and, per text, an int byte length and the normalized
 * UTF-8 bytes; bytes after the last counted entry are spare capacity. rebuildIndexes fills both
 * arrays from scratch, updateItem and removeItem edit single entries in place or in a grown copy,
 * remapAllIds rewrites ids, and getItemTexts decodes entries back into ItemTexts. Every entry is
 * first serialized into the static SCRATCH_BUFFER and then copied out, so each build must be
 * copied before the next one starts.
 */
package cz.mivonex.memo.entity.database;

import cz.mivonex.memo.ArrayUtils2;
import cz.mivonex.memo.ByteArrays;
import cz.mivonex.memo.ClassLevels;
import cz.mivonex.memo.ItemKey;
import cz.mivonex.memo.Pair;
import cz.mivonex.memo.Question2;
import cz.mivonex.memo.QuestionAnswerPair;
import cz.mivonex.memo.TemplateDecoder;
import cz.mivonex.memo.TextSegment;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.entity.element.Item;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@ClassLevels(insertLevel = 1, updateLevel = 1)
public class DatabaseIndexes {

	/**
	 * Estimated bytes per entry, used only to size the arrays at the start of rebuildIndexes.
	 */
	public static final int ESTIMATED_ITEM_BYTES = 32;
	public static final int BLOCK_SIZE = 1024;
	/**
	 * Arrays grow by this fixed amount in ensureCapacity rather than by doubling.
	 */
	public static final int GROWTH_SIZE = 32768;

	public static final int INT_SIZE = 4;
	public static final int LONG_SIZE = 8;
	/**
	 * Fixed part of every entry: an 8-byte id plus a 4-byte text count, so the first text length
	 * sits 12 bytes after the entry start.
	 */
	public static final int ENTRY_HEADER_SIZE = LONG_SIZE + INT_SIZE;

	/**
	 * Characters removed from question text before it is split into words; LIST_SEPARATORS
	 * additionally removes commas from answers.
	 */
	public static final char[] WORD_SEPARATORS = ArrayUtils2.concatChars(TextUtils.BRACKET_CHARS, new char[] { '-', '_' });
	public static final char[] LIST_SEPARATORS = ArrayUtils2.concatChars(TextUtils.BRACKET_CHARS, new char[] { ',', '-', '_' });
	public static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Static, so one buffer serves all instances; writeEntry always starts at offset 0 and callers
	 * copy the result out at once. At 4096 bytes it bounds the size of one serialized entry.
	 */
	public static final byte[] SCRATCH_BUFFER = new byte[BLOCK_SIZE * 4];

	/**
	 * Null until rebuildIndexes runs or after clearTexts; the array length is capacity, and only
	 * the count at offset 0 says how many entries are valid.
	 */
	public byte[] questionTexts;
	public byte[] answerTexts;

	public enum DataType {
		QUESTIONS, ANSWERS, ALL
	}

	/**
	 * Decoded form of one entry: the item id and its normalized texts.
	 */
	public static class ItemTexts {
		public final long itemId;
		public final String[] texts;

		public ItemTexts(long itemId, String[] texts) {
			this.itemId = itemId;
			this.texts = texts;
		}

		public long getItemId() {
			return this.itemId;
		}

		public String[] getTexts() {
			return this.texts;
		}

		@Override
		public String toString() {
			return String.format("ItemTexts [itemId=%s, texts=%s]", itemId, Arrays.toString(texts));
		}
	}

	/** Decodes the binary format into a list of entries. */
	private List<ItemTexts> parseEntries(byte[] data) {
		int entryCount = ByteArrays.readInt(data, 0);
		List<ItemTexts> result = new ArrayList<>(entryCount);
		// Entries are read one after another from just past the count; the position check stops
		// early if the count claims more entries than the array holds. An entry with id 7 and the
		// single text "ab" spans 8 + 4 + 4 + 2 = 18 bytes.
		int pos = INT_SIZE;
		for (int i = 0; i < entryCount; i++) {
			if (pos >= data.length) {
				break;
			}
			long itemId = ByteArrays.readLong(data, pos);
			pos += LONG_SIZE;
			int textCount = ByteArrays.readInt(data, pos);
			pos += INT_SIZE;
			String[] texts = new String[textCount];
			for (int j = 0; j < textCount; j++) {
				int len = ByteArrays.readInt(data, pos);
				pos += INT_SIZE;
				byte[] bytes = new byte[len];
				System.arraycopy(data, pos, bytes, 0, len);
				pos += len;
				texts[j] = new String(bytes, UTF8);
			}
			result.add(new ItemTexts(itemId, texts));
		}
		return result;
	}

	/** Removes entire indexes. */
	public void clearTexts() {
		questionTexts = null;
		answerTexts = null;
	}

	/** Returns total count of entries or null if not loaded. */
	public Integer getAnswerCount() {
		// Null when the answer index has not been built.
		return answerTexts != null ? ByteArrays.readInt(answerTexts, 0) : null;
	}

	/** Returns texts for answers. */
	public byte[] getAnswerTexts() {
		return this.answerTexts;
	}

	/** Returns total count of entries or null if not loaded. */
	public Integer getQuestionCount() {
		return questionTexts != null ? ByteArrays.readInt(questionTexts, 0) : null;
	}

	/** Returns texts for questions. */
	public byte[] getQuestionTexts() {
		return this.questionTexts;
	}

	/** Returns items of indexes for {@code type}. */
	public List<ItemTexts> getItemTexts(DataType type) {
		if (type == DataType.QUESTIONS) {
			return questionTexts != null ? parseEntries(questionTexts) : null;
		}
		if (type == DataType.ANSWERS) {
			return answerTexts != null ? parseEntries(answerTexts) : null;
		}
		// ALL returns the question entries followed by the answer entries, and null unless both
		// arrays exist.
		if (type != DataType.ALL) {
			throw new IllegalStateException("Unsupported type: " + type);
		}
		if (questionTexts != null && answerTexts != null) {
			List<ItemTexts> result = parseEntries(questionTexts);
			result.addAll(parseEntries(answerTexts));
			return result;
		}
		return null;
	}

	/** Remaps the item ids in all entries according to {@code idMap}. */
	public void remapAllIds(Map<Long, Long> idMap) {
		if (questionTexts != null) {
			remapIds(questionTexts, idMap);
		}
		if (answerTexts != null) {
			remapIds(answerTexts, idMap);
		}
	}

	private void remapIds(byte[] data, Map<Long, Long> idMap) {
		// Only the fixed-width id is overwritten in place, so entry sizes and positions never
		// change; ids missing from idMap are kept. Text lengths are summed only to find where the
		// next entry starts.
		int entryCount = ByteArrays.readInt(data, 0);
		int pos = INT_SIZE;
		for (int i = 0; i < entryCount; i++) {
			if (pos >= data.length) {
				break;
			}
			long itemId = ByteArrays.readLong(data, pos);
			// textEnd starts just past the 12-byte header, at the first text length.
			int textEnd = pos + ENTRY_HEADER_SIZE;
			int textCount = ByteArrays.readInt(data, textEnd - INT_SIZE);
			for (int j = 0; j < textCount; j++) {
				int len = ByteArrays.readInt(data, textEnd);
				textEnd += INT_SIZE + len;
			}
			Long newId = idMap.get(itemId);
			if (newId != null) {
				ByteArrays.writeLong(newId, data, pos);
			}
			pos = textEnd;
		}
	}

	/** Finds the byte range [start, end) of the entry for {@code itemId}. If not found, start is 0 and end is the end of all entries. */
	private Pair<Integer, Integer> findEntryRange(byte[] data, long itemId) {
		int entryCount = ByteArrays.readInt(data, 0);
		int pos = INT_SIZE;
		for (int i = 0; i < entryCount; i++) {
			if (pos >= data.length) {
				break;
			}
			int entryStart = pos;
			long currentId = ByteArrays.readLong(data, pos);
			pos += LONG_SIZE;
			int textCount = ByteArrays.readInt(data, pos);
			pos += INT_SIZE;
			for (int j = 0; j < textCount; j++) {
				int len = ByteArrays.readInt(data, pos);
				pos += INT_SIZE + len;
			}
			if (currentId == itemId) {
				return new Pair<>(entryStart, pos);
			}
		}
		// Every real entry starts at INT_SIZE or later, so a start of 0 signals a miss; pos is
		// then the end of the last counted entry, which is where an append goes.
		return new Pair<>(0, pos);
	}

	/** Removes entry from {@code data} for {@code itemId} and decrements count. */
	private void removeEntry(byte[] data, long itemId) {
		Pair<Integer, Integer> range = findEntryRange(data, itemId);
		int start = range.getFirst();
		int end = range.getSecond();
		if (start > 0) {
			// Shifts everything after the entry down over it; the last end - start bytes keep old
			// copies that lie beyond the counted entries.
			System.arraycopy(data, end, data, start, data.length - end);
			ByteArrays.writeInt(ByteArrays.readInt(data, 0) - 1, data, 0);
		}
	}

	/** Removes entry with {@code itemId} from loaded indexes. */
	public void removeItem(long itemId) {
		// Both arrays must already be built; an id absent from either array leaves that array
		// unchanged.
		removeEntry(questionTexts, itemId);
		removeEntry(answerTexts, itemId);
	}

	/** Recreates indexes from scratch using the given items. */
	public void rebuildIndexes(Collection<Item> items) {
		// For 100 items this is 100 * 32 + 4 = 3204 bytes. Existing arrays that are already large
		// enough are reused, and old bytes after the new entries are ignored because the count
		// bounds them.
		int initialSize = items.size() * ESTIMATED_ITEM_BYTES + INT_SIZE;
		if (questionTexts == null || initialSize > questionTexts.length) {
			questionTexts = new byte[initialSize];
		}
		if (answerTexts == null || initialSize > answerTexts.length) {
			answerTexts = new byte[initialSize];
		}
		int questionEntries = 0;
		int answerEntries = 0;
		int questionPos = INT_SIZE;
		int answerPos = INT_SIZE;
		for (Item item : items) {
			long id = item.getId();
			// Each item's full data is decoded once and serves both its question entry and its
			// answer entry.
			QuestionAnswerPair pair = TemplateDecoder.createCardPair(item.getData().toFullXM());
			int qLen = buildTextEntry(pair.getQuestion(), id);
			// An item whose question yields no words gets no question entry, and likewise for
			// answers, so the two counts can differ.
			if (qLen > 0) {
				questionTexts = ensureCapacity(questionTexts, questionPos, qLen);
				System.arraycopy(SCRATCH_BUFFER, 0, questionTexts, questionPos, qLen);
				questionPos += qLen;
				questionEntries++;
			}
			int aLen = buildListEntry(pair.getAnswer(), id);
			if (aLen > 0) {
				answerTexts = ensureCapacity(answerTexts, answerPos, aLen);
				System.arraycopy(SCRATCH_BUFFER, 0, answerTexts, answerPos, aLen);
				answerPos += aLen;
				answerEntries++;
			}
		}
		// Counts are written last, once every entry is in place.
		ByteArrays.writeInt(questionEntries, questionTexts, 0);
		ByteArrays.writeInt(answerEntries, answerTexts, 0);
	}

	/** Writes the current entry for {@code item} into {@code data}, replacing the old one or appending it and updating the count. */
	private byte[] replaceEntry(byte[] data, Item item) {
		long id = item.getId();
		QuestionAnswerPair pair = TemplateDecoder.createCardPair(item.getData().toFullXM());
		int newLen;
		// The identity comparison picks the builder, so data must be the questionTexts field
		// itself for question entries; any other array is treated as answers.
		if (data == questionTexts) {
			newLen = buildTextEntry(pair.getQuestion(), id);
		} else {
			newLen = buildListEntry(pair.getAnswer(), id);
		}
		Pair<Integer, Integer> range = findEntryRange(data, id);
		int start = range.getFirst();
		int end = range.getSecond();
		byte[] result;
		// Found: a longer entry gets a new array larger by exactly delta, with head, new entry and
		// tail copied in; an equal or shorter one is overwritten in place and the tail moved down.
		// Example: old entry 18 bytes, new 14, delta -4, so the tail moves 4 bytes left.
		if (start > 0) {
			int oldLen = end - start;
			int delta = newLen - oldLen;
			if (delta > 0) {
				result = new byte[data.length + delta];
				System.arraycopy(data, 0, result, 0, start);
				System.arraycopy(SCRATCH_BUFFER, 0, result, start, newLen);
				System.arraycopy(data, end, result, start + newLen, data.length - end);
			} else {
				result = data;
				System.arraycopy(SCRATCH_BUFFER, 0, result, start, newLen);
				if (delta < 0) {
					System.arraycopy(result, end, result, start + newLen, result.length - end);
				}
				// A zero-length new entry means the item now has no texts, so the old entry is
				// gone and the count drops by one.
				if (newLen == 0) {
					ByteArrays.writeInt(ByteArrays.readInt(result, 0) - 1, result, 0);
				}
			}
		} else {
			// The entry is appended after the last one and the count goes up by one unless it is empty.
			result = ensureCapacity(data, end, newLen);
			System.arraycopy(SCRATCH_BUFFER, 0, result, end, newLen);
			if (newLen > 0) {
				ByteArrays.writeInt(ByteArrays.readInt(result, 0) + 1, result, 0);
			}
		}
		return result;
	}

	/** Updates indexes with {@code item}. */
	public void updateItem(Item item) {
		// Each field is reassigned because replaceEntry may return a larger copy.
		questionTexts = replaceEntry(questionTexts, item);
		answerTexts = replaceEntry(answerTexts, item);
	}

	/** Grows {@code data} by a fixed block if {@code needed} bytes don't fit from {@code offset}. */
	private byte[] ensureCapacity(byte[] data, int offset, int needed) {
		// Grows once by GROWTH_SIZE (32768 bytes), copying all old bytes including spare capacity.
		if (offset + needed > data.length) {
			byte[] newData = new byte[data.length + GROWTH_SIZE];
			System.arraycopy(data, 0, newData, 0, data.length);
			return newData;
		}
		return data;
	}

	/** Builds text entry from {@code key} into {@link #SCRATCH_BUFFER}. Returns length or 0. */
	private int buildTextEntry(ItemKey key, long itemId) {
		// Words come from the symbol-cleaned main question with WORD_SEPARATORS characters
		// removed, whitespace runs collapsed to single spaces, then split on list separators.
		String mainText = key.getCleanSymbolText(key.getMainQuestion(), true);
		String clean = TextUtils.removeChars(mainText, WORD_SEPARATORS);
		String collapsed = TextUtils.collapseWhitespace(clean, ' ');
		String[] words = TextUtils.splitOnListSeparators(collapsed);
		// No words means a length of 0, which callers take as no entry.
		if (words.length > 0) {
			return writeEntry(itemId, words);
		}
		return 0;
	}

	/** Builds list entry from {@code question} into {@link #SCRATCH_BUFFER}. Returns length or 0. */
	private int buildListEntry(Question2 question, long itemId) {
		List<TextSegment> answers = question.getFilledAnswers();
		String[] texts = new String[answers.size()];
		for (int i = 0; i < answers.size(); i++) {
			// Each filled answer becomes one text, with LIST_SEPARATORS characters removed and
			// surrounding whitespace trimmed; no filled answers means no entry.
			String clean = question.getCleanSymbolText(answers.get(i), true);
			texts[i] = TextUtils.removeChars(clean, LIST_SEPARATORS).trim();
		}
		if (texts.length > 0) {
			return writeEntry(itemId, texts);
		}
		return 0;
	}

	/** Writes entry with {@code itemId} and normalized {@code texts} into {@link #SCRATCH_BUFFER}. */
	private int writeEntry(long itemId, String[] texts) {
		// The layout matches what parseEntries reads, and the final pos is the entry length.
		// Lengths count UTF-8 bytes after normalizeKey, not characters.
		int pos = 0;
		ByteArrays.writeLong(itemId, SCRATCH_BUFFER, pos);
		pos += LONG_SIZE;
		ByteArrays.writeInt(texts.length, SCRATCH_BUFFER, pos);
		pos += INT_SIZE;
		for (String text : texts) {
			byte[] bytes = TextUtils.normalizeKey(text).getBytes(UTF8);
			int len = bytes.length;
			ByteArrays.writeInt(len, SCRATCH_BUFFER, pos);
			pos += INT_SIZE;
			System.arraycopy(bytes, 0, SCRATCH_BUFFER, pos, len);
			pos += len;
		}
		return pos;
	}

	@Override
	public String toString() {
		// Reports array capacities, not entry counts.
		return questionTexts == null ? "DatabaseIndexes [empty]" : String.format("DatabaseIndexes [questionTexts.length=%d, answerTexts.length=%d]", questionTexts.length, answerTexts.length);
	}
}
