/*
 * Encodes tagged symbols into short marker-delimited strings that sit inside text, and decodes
 * them back. Each token starts with SYMBOL_START and ends with SYMBOL_END. A one-character token
 * puts a code between the markers, and the code's numeric band selects the kind: empty question,
 * question order, answer part or example. Bullet and range tokens instead put a marker character
 * followed by a comma-separated list of numbers. encode dispatches on the symbol's type, and
 * decode reads one token at a given index, returning null where none starts.
 */
package cz.mivonex.memo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public final class SymbolCodec {
	public static final char SYMBOL_START = '\u001A';
	public static final char SYMBOL_END = '\u001B';
	public static final char LIST_SEPARATOR = ',';
	public static final char RANGE_SEPARATOR = '-';
	/**
	 * Question orders 0 to 9 map to codes 33 to 42, just above the space code used for the empty
	 * question.
	 */
	public static final int QUESTION_OFFSET = 32;
	/**
	 * Answer codes are CODE_BASE + (questionOrder+1)*10 + part, so a part with no question uses 43
	 * to 52, and question 9 part 9 reaches 152.
	 */
	public static final int CODE_BASE = 43;
	/**
	 * Example orders 0 to 29 take codes 153 to 182, which ends just below BULLET_CODE.
	 */
	public static final int EXAMPLE_BASE = 153;
	public static final int BULLET_CODE = 183;
	public static final int BULLET_CODE_ALT = 183;
	public static final int SECONDARY_RANGES_CODE = 184;
	public static final int RANGES_CODE = 185;
	public static final String SYMBOL_START_TEXT = String.valueOf(SYMBOL_START);
	public static final String SYMBOL_END_TEXT = String.valueOf(SYMBOL_END);
	/**
	 * These markers equal the codes 183, 184 and 185; unlike the one-character codes, each is
	 * followed by a list before SYMBOL_END.
	 */
	public static final char BULLET_MARKER = Character.valueOf('\u00B7');
	public static final char SECONDARY_RANGES_MARKER = Character.valueOf('\u00B8');
	public static final char RANGES_MARKER = Character.valueOf('\u00B9');
	/**
	 * The empty question uses a space as its code. The default answer template uses '+', code 43,
	 * which decode turns into an answer part 0 with a null question order.
	 */
	public static final String EMPTY_QUESTION_CODE = SYMBOL_START_TEXT + String.valueOf(' ') + SYMBOL_END_TEXT;
	public static final String PLUS_QUESTION_CODE = SYMBOL_START_TEXT + String.valueOf('+') + SYMBOL_END_TEXT;
	public static final String DEFAULT_QUESTION_TEMPLATE = EMPTY_QUESTION_CODE;
	public static final String DEFAULT_ANSWER_TEMPLATE = PLUS_QUESTION_CODE;


	/**
	 * Example: question 2, part 5 gives 43 + 3*10 + 5 = 78; the +1 on the question keeps the 43 to
	 * 52 band free for parts without a question.
	 */
	public static String encodeQuestion(int questionOrder, int partOrder) {
		if (questionOrder > 9 || questionOrder < 0)
			throw new IllegalArgumentException("Question order: "
					+ questionOrder + " is out of range 0-" + 9);
		if (partOrder > 9 || partOrder < 0)
			throw new IllegalArgumentException("Question order: "
					+ partOrder + " is out of range 0-" + 9);
		return encodeChar(CODE_BASE + (questionOrder+1)*10 + partOrder );
	}

	/**
	 * Types are tested in this order, and any other Tagged type throws IllegalArgumentException.
	 */
	public static String encode(Tagged input) {
		if (input instanceof QuestionSymbol) {
			QuestionSymbol questionSymbol = (QuestionSymbol) input;
			if (questionSymbol.isEmpty())
				return emptyQuestionCode();
			return SymbolCodec.encodeQuestionOrder(questionSymbol.getOrder());
		} else if (input instanceof AnswerRecord) {
			AnswerRecord answerRecord = (AnswerRecord) input;
			// An empty answer record is written from its limit alone, as codes 43 to 52, which
			// decode reads back as an AnswerRecord with a null order.
			if (answerRecord.isEmpty())
				return SymbolCodec.encodeQuestionPart(answerRecord.getLimit());
			return SymbolCodec.encodeQuestion(answerRecord.getOrder(),
					answerRecord.getLimit());
		} else if (input instanceof NumberedSymbol) {
			NumberedSymbol numberedSymbol = (NumberedSymbol) input;
			return SymbolCodec.encodeExample(numberedSymbol.getOrder());
		} else if (input instanceof BulletSymbol) {
			BulletSymbol bulletSymbol = (BulletSymbol) input;
			return SymbolCodec.encodeBullets(bulletSymbol.getBullets());
		} else if (input instanceof Pronunciation) {
			Pronunciation pronunciation = (Pronunciation) input;
			return SymbolCodec.encodeSecondaryRanges(pronunciation.getRanges());
		} else if (input instanceof RangeSymbol) {
			RangeSymbol rangeSymbol = (RangeSymbol) input;
			return SymbolCodec.encodeRanges(rangeSymbol.getRanges());
		} else {
			throw new IllegalArgumentException("Unsupported symbol type: "
					+ input.getClass());
		}
	}

	public static String encodeExample(int exampleOrder) {
		if (exampleOrder > 29 || exampleOrder < 0)
			throw new IllegalArgumentException("Example order: "
					+ exampleOrder + " is out of range 0-" + 29);
		// Example: order 4 gives code 157.
		return encodeChar(EXAMPLE_BASE + exampleOrder);
	}

	public static String encodeSecondaryRanges(
			SortedSet<Range<Integer>> pronunciation) {
		return encodeRangesWithMarker(SECONDARY_RANGES_MARKER,
				pronunciation);
	}

	public static String emptyQuestionCode() {
		return EMPTY_QUESTION_CODE;
	}

	public static String encodeQuestionPart(int questionPart) {
		if (questionPart > 9 || questionPart < 0)
			throw new IllegalArgumentException("Question order: "
					+ questionPart + " is out of range 0-" + 9);
		return encodeChar(CODE_BASE + questionPart);
	}

	public static String encodeQuestionOrder(int questionOrder) {
		if (questionOrder > 9 || questionOrder < 0)
			throw new IllegalArgumentException("Question order: "
					+ questionOrder + " is out of range 0-" + 9);
		// Order 0 gives 33; the +1 keeps order 0 off the space code that is reserved for the empty
		// question.
		return encodeChar(QUESTION_OFFSET + questionOrder + 1);
	}

	public static Tagged decode(final String rowText, final int beginIndex) {
		// An index outside the text throws, but an index within the last two characters returns
		// null, because a token needs at least three characters: with length 10, index 7 is the
		// last one checked.
		if (beginIndex < 0 || beginIndex >= rowText.length()) {
			String message = "Index " + beginIndex + " is out of bound";
			throw new IllegalArgumentException(message);
		}
		if (beginIndex > rowText.length() - 3)
			return null;
		if (rowText.charAt(beginIndex) == SYMBOL_START) {
			final char code = rowText.charAt(beginIndex + 1);
			// A one-character token needs SYMBOL_END right after its code; otherwise the code is
			// tested as a list marker below.
			if (rowText.charAt(beginIndex + 2) == SYMBOL_END) {
				if (code == ' ')
					return QuestionSymbol.EMPTY;
				// Codes 33 to 42 give question orders 0 to 9, the reverse of encodeQuestionOrder.
				if (code > ' ' && code < CODE_BASE )
					return new QuestionSymbol(code - QUESTION_OFFSET - 1);
				// Reverses encodeQuestion: code 78 gives part 35, then question 35/10-1 = 2 and
				// order 5; codes 43 to 52 give question -1, which is stored as a null order.
				if (code < EXAMPLE_BASE) {
					final int questionPart = code - CODE_BASE;
					int questionOrder = questionPart / 10 - 1;
					int order = questionPart % 10;
					if (questionOrder > 9)
						throw new IllegalStateException(
								"Question order: " + questionOrder
										+ " can not be higher then 10");
					if (questionOrder < 0)
						return new AnswerRecord(null, order);
					return new AnswerRecord(questionOrder, order);
				}
				// Codes 153 to 182 are examples. An empty list token such as START, BULLET_MARKER,
				// END also matches the check above, then falls through here to the marker checks.
				if (code < BULLET_CODE) {
					final int exampleOrder = code - EXAMPLE_BASE;
					if (exampleOrder > 29)
						throw new IllegalStateException("Example order: "
								+ exampleOrder
								+ " can not be higher then 30");
					return new NumberedSymbol(exampleOrder);
				}
			}
			if (code == BULLET_MARKER) {
				int offset = beginIndex + 2;
				// Finds the first SYMBOL_END after the marker, and the numbers before it are
				// comma-separated. Since offset is at least 2, a positive result means the end was
				// found, and an empty list yields an empty map.
				final int codeEnd = rowText.indexOf(SYMBOL_END, offset);
				if (codeEnd > 0) {
					Map<Integer, Integer> bullets = new LinkedHashMap<Integer, Integer>();
					if (codeEnd > offset) {
						String line = rowText.substring(offset, codeEnd);
						List<String> bulletEncodeds = TextUtils.splitOn(line,
								new char[]{LIST_SEPARATOR});
						for (String bulletEncode : bulletEncodeds) {
							int bulletType = parseInt(bulletEncode);
							bullets.put(bulletType / 5, bulletType % 5);
						}
					}
					return new BulletSymbol(bullets);
				}
				throw new IllegalStateException(
						"Missing bullet end character!");
			}
			if (code == SECONDARY_RANGES_MARKER) {
				SortedSet<Range<Integer>> ranges = decodeRanges(rowText, beginIndex);
				return new Pronunciation(ranges);
			}
			if (code == RANGES_MARKER) {

				SortedSet<Range<Integer>> ranges = decodeRanges(rowText, beginIndex);
				return new RangeSymbol(ranges);
			}

		}
		// Text that does not start a token, or whose code matches no kind, yields null.
		return null;
	}

	public static String encodeChar(int codeChar) {
		// The int is narrowed to a char, and the one-character encoders keep codes between 33 and
		// 182.
		return SYMBOL_START_TEXT + Character.valueOf((char) codeChar) + SYMBOL_END_TEXT;
	}

	public static String encodeBullets(Map<Integer, Integer> bullets) {
		StringBuilder bulletBuilder = new StringBuilder();
		bulletBuilder.append(SYMBOL_START);
		bulletBuilder.append(BULLET_MARKER);
		Iterator<Map.Entry<Integer, Integer>> it = bullets.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Integer> entry = it.next();
			Integer line = entry.getKey();
			if (line < 0)
				throw new IllegalArgumentException("Bullet line number: "
						+ line + " can not be negative");
			int itemType = entry.getValue();
			if (itemType < 0 || itemType > 4)
				throw new IllegalArgumentException("Bullet type: " + itemType
						+ " has exceeded available types: " + 5);
			int bullet = line * 5 + itemType;
			bulletBuilder.append(bullet);
			if (it.hasNext())
				bulletBuilder.append(LIST_SEPARATOR);
		}

		bulletBuilder.append(SYMBOL_END);
		return bulletBuilder.toString();
	}

	public static int parseInt(String item) {
		try {
			return Integer.parseInt(item);
		} catch (NumberFormatException e) {
			// A bad number is rethrown as IllegalStateException, like the other decode errors.
			throw new IllegalStateException("Number is unparseable: " + item);
		}
	}

	public static SortedSet<Range<Integer>> decodeRanges(
			final String rowText, final int beginIndex) {
		// Skips the start character and the range marker, so the list runs up to the next
		// SYMBOL_END.
		int offset = beginIndex + 2;
		int codeEnd = rowText.indexOf(SYMBOL_END, offset);
		if (codeEnd > 0) {
			SortedSet<Range<Integer>> ranges = new TreeSet<Range<Integer>>();
			if (codeEnd > offset) {
				String line = rowText.substring(offset, codeEnd);
				List<String> rangeEncodeds = TextUtils.splitOn(line,
						new char[]{LIST_SEPARATOR});
				for (String rangeEncode : rangeEncodeds) {
					List<String> rangeParts = TextUtils.splitOn(
							rangeEncode, new char[]{RANGE_SEPARATOR});
					// Each entry must be a pair such as "4-3"; any other number of parts throws.
					if(rangeParts.size()!=2){
						throw new IllegalStateException("Range is invalid: " + rangeEncode);
					}
					// The second number is taken as a length, matching encodeRangesWithMarker,
					// which writes start and length.
					Range<Integer> range = Range.ofLength(parseInt(rangeParts.get(0)),
							parseInt(rangeParts.get(1)));
					// The TreeSet keeps ranges sorted and drops any that compare equal to one
					// already added.
					ranges.add(range);
				}
			}
			return ranges;
		}
		throw new IllegalStateException(
				"Missing range ending character!");
	}

	public static String encodeRanges(SortedSet<Range<Integer>> ranges) {
		return encodeRangesWithMarker(RANGES_MARKER, ranges);
	}
	
	public static String encodeRangesWithMarker(char marker, SortedSet<Range<Integer>> ranges) {
		StringBuilder bulletBuilder = new StringBuilder();
		bulletBuilder.append(SYMBOL_START);
		bulletBuilder.append(marker);
		Iterator<Range<Integer>> it = ranges.iterator();
		while (it.hasNext()) {
			Range<Integer> entry = it.next();
			// Negative starts or ends are rejected before writing; an empty set produces just the
			// start character, marker and end character.
			if (entry.getStart() < 0 || entry.getTo()<0)
				throw new IllegalArgumentException("Range: " + entry + " can not be negative");
			bulletBuilder.append(entry.getStart());
			bulletBuilder.append("-");
			// Written as start-length, so a range from 4 with length 3 appears as "4-3".
			bulletBuilder.append(entry.getLength());
			if (it.hasNext())
				bulletBuilder.append(LIST_SEPARATOR);
		}

		bulletBuilder.append(SYMBOL_END);
		return bulletBuilder.toString();
	}

}
