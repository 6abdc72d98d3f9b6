package cz.mivonex.memo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds QuestionTemplate objects from an item whose raw text is the question and whose single
 * main answer holds the text to split. The layout type picks the splitting rules.
 */
public class ItemTextConverter
{
	// symbol for example's begin
	public static final String OPEN_PAREN = "(";

	// symbol for example ends
	public static final String CLOSE_PAREN = ")";

	// blanks
	public static final String SPACE = " ";

	/**
	 * The enumeration of line types.
	 */
	private enum LineSection
	{
		/**
		 * Parser states of convertComplexWithSet. Parsing always starts in MAIN; blank lines and
		 * lines ending in a known group move between the states.
		 */
		MAIN,
		SIMILAR,
		COMPLEMENT,
		EXAMPLE,
	}

	/**
	 * Converts all non-empty lines of the given raw text to a list of trimmed lines.
	 *
	 * @param rawText The raw text
	 * @return The list of lines.
	 */
	private List<String> readLines(final String rawText) throws IOException
	{
		// Lines are trimmed and blank ones dropped, so indices used by callers count only
		// non-empty lines. Empty text gives an empty list.
		final List<String> lines = new LinkedList<>();
		BufferedReader reader = new BufferedReader (new StringReader(rawText));
		String line = reader.readLine();

		while (line != null)
		{
			if (!line.trim().isEmpty())
				lines.add(line.trim());

			line = reader.readLine();
		}

		return lines;
	}


	/**
	 * Removes one opening parenthesis at begin and one closing parenthesis at end
	 * of the given string.
	 *
	 * @param text The original string
	 * @return The given string without parentheses at begin and end, trimmed.
	 */
	private String stripParens(final String text)
	{
		// Each side is removed independently and at most once: " (a)) " gives "a)", and "(a" gives
		// "a".
		String result = text.trim();

		if (result.startsWith(OPEN_PAREN))
			result = result.substring(1);

		if (result.endsWith(CLOSE_PAREN))
			result = result.substring(0, result.length() - 1);

		return result.trim();
	}


	/**
	 * Checks whether the last parenthesized group of given text ends with the given group.
	 *
	 * @param text The text to be checked for added group at end.
	 * @param group The group to be checked
	 * @return <code>True</code> if the group is present at end of text.
	 */
	private boolean endsWithGroup(final String text, final String group)
	{
		// Only the text from the last "(" is compared, and both sides lose their parentheses
		// first, so a key stored with or without them matches the same lines. Example: in "go (a,
		// b)" the group "b)" matches but "(a" does not.
		final int startPos = text.lastIndexOf(OPEN_PAREN);
		if (startPos < 0)
			return false;

		final String groupText = text.substring(startPos);

		return stripParens(groupText).endsWith(stripParens(group));
	}


	/**
	 * Appends given text to the last item of the list.
	 *
	 * @param lines A list of strings
	 * @param line A new line
	 */
	private void appendToLastLine(final List<String> lines, final String line)
	{
		// The list must not be empty. The joined text is added again at the end, so the entry
		// stays last.
		final int lastIndex = lines.size() - 1;

		final String updatedText = lines.get(lastIndex) + '\n' + line.trim();

		lines.remove(lastIndex);
		lines.add(updatedText);
	}


	/**
	 * Returns the number of pairs (key, value) which were defined before a
	 * matching key was found.
	 *
	 * @param map A map of string keys.
	 * @param key The key to be searched.
	 * @return The index of key in the map, or <code>-1</code> when not found.
	 */
	private int indexOfKey(final Map<String, ?> map, final String key)
	{
		// Counts in the map's iteration order. With a LinkedHashMap this is the order the keys
		// were put in, matching the indices handed out when they were added.
		int index = 0;

		for (final String current : map.keySet())
		{
			if (key.equals(current))
				return index;

			index++;
		}

		return -1;
	}

	/**
	 * Accepts only items whose templates equal the plain SymbolCodec ones after trailing
	 * whitespace is cut, with exactly one main answer and no other questions or examples. Anything
	 * else raises IllegalArgumentException before conversion starts.
	 */
	private void validateSimpleItem(final ConversionItem item)
	{
		final QuestionTemplate qt = item.getTextData();
		if (qt == null)
		{
			throw new IllegalArgumentException("Item does not have text data");
		}

		String tmp = TextUtils.trimTrailingWhitespace(qt.getQuestionTemplate());
		if (!tmp.equals(SymbolCodec.EMPTY_QUESTION_CODE))
		{
			throw new IllegalArgumentException("Item does not have simple question template");
		}

		tmp = TextUtils.trimTrailingWhitespace(qt.getAnswerTemplate());
		if (!tmp.equals(SymbolCodec.PLUS_QUESTION_CODE))
		{
			throw new IllegalArgumentException("Item does not have simple question template");
		}

		if (qt.getMainQuestion().getAnswers().size() != 1 ||
			qt.getOtherQuestions().size() != 0 ||
			qt.getExamples().size() != 0)
		{
			throw new IllegalArgumentException("Item does not have only single main question and answer");
		}
	}

	/**
	 * Converts given item to a template which can be used later within memo trainer.
	 *
	 * @param item The original item to be converted
	 * @return A new version of the item, with templates.
	 * @throws ProcessingException A data processing error occurs.
	 */
	private QuestionTemplate convertMainsWithExample(final ConversionItem item) throws ProcessingException
	{
		validateSimpleItem(item);

		List<String> lines;
		List<String> mainAnswerLines;
		try
		{
			lines = readLines(item.getRawText());
			// Index 0 exists because validation required exactly one main answer.
			final String rawAnswer = item.getTextData().getMainAnswer(0);
			mainAnswerLines = readLines(rawAnswer);
		}
		catch (IOException ex)
		{
			throw new ProcessingException("Conversion of item " + item + " has failed", ex);
		}

		final StringBuilder mainQuestionText = new StringBuilder();
		final SortedSet<Range<Integer>> exampleRanges = new TreeSet<>();

		// A question line wrapped wholly in parentheses is recorded as an example range of
		// mainQuestionText.
		for (int index = 0; index < lines.size(); index++)
		{
			final String lineText = lines.get(index).trim();

			Integer exampleBegin = null;
			if (lineText.startsWith(OPEN_PAREN) && lineText.endsWith(CLOSE_PAREN))
			{
				exampleBegin = mainQuestionText.length();
			}

			mainQuestionText.append(lineText);

			if ((index + 1) < lines.size())
				mainQuestionText.append('\n');

			if (exampleBegin != null)
			{
				// The end is read after the separator, so for a line that is not last the range
				// also covers its newline. Example: lines "a" and "(b)" give "a\n(b)" and range
				// 2..4.
				exampleRanges.add(Range.ofRange(exampleBegin, mainQuestionText.length() - 1));
			}
		}

		// Ranges are appended to the empty question code only when at least one example line
		// exists.
		final String qtmpText =
				(!exampleRanges.isEmpty()) ?
					(SymbolCodec.emptyQuestionCode() + SymbolCodec.encodeRanges(exampleRanges)) :
					SymbolCodec.emptyQuestionCode();

		final StringBuilder atmpText = new StringBuilder();

		final List<String> mainAnswers = new LinkedList<>();
		final List<String> exampleAnswers = new LinkedList<>();

		// Non-null while inside a parenthesized example that is not yet closed. Following lines
		// are joined to it with spaces.
		StringBuilder currentExampleText = null;

		for (String lineText : mainAnswerLines)
		{
			lineText = lineText.trim();

			/* This is start of main answer */
			if (currentExampleText == null && !lineText.isEmpty())
			{
				// Text before the first "(" is a main answer; the rest starts an example.
				final int beginPos = lineText.indexOf(OPEN_PAREN.charAt(0));

				String answerText = lineText;
				if (beginPos >= 0)
					answerText = lineText.substring(0, beginPos).trim();

				if (!answerText.isEmpty())
				{
					// Answer codes are kept one per line.
					if (atmpText.length() > 0 && !TextUtils.endsWithChar(atmpText.toString(), '\n'))
						atmpText.append('\n');

					atmpText.append(SymbolCodec.encodeQuestionPart(mainAnswers.size()));
					mainAnswers.add(answerText);
				}

				if (beginPos >= 0)
				{
					// Only the first example goes on a new line; later ones follow on the same
					// line.
					boolean firstExample = exampleAnswers.isEmpty();
					if (firstExample)
						atmpText.append('\n');

					final String exampleCode = SymbolCodec.encodeExample(exampleAnswers.size());
					atmpText.append(exampleCode);

					// Keeps only the parenthesized part, so the block below strips it in the same
					// pass.
					lineText = lineText.substring(beginPos);
					currentExampleText = new StringBuilder();
				}
			}

			/* Current line can be an example */
			if (currentExampleText != null)
			{
				String exampleLine = stripParens(lineText);
				if (!exampleLine.isEmpty())
				{
					if (currentExampleText.length() > 0)
						currentExampleText.append(SPACE);

					currentExampleText.append(exampleLine);
				}

				// A closing ")" ends the example. An example that is never closed is still kept
				// after the loop.
				if (lineText.endsWith(CLOSE_PAREN))
				{
					exampleAnswers.add(currentExampleText.toString());
					currentExampleText = null;
				}
			}
		}

		if (currentExampleText != null)
			exampleAnswers.add(currentExampleText.toString());

		final MainQuestion mainQuestion = new MainQuestion(mainQuestionText.toString(), mainAnswers);

		return new QuestionTemplate(qtmpText, atmpText.toString(), mainQuestion,
				new ArrayList<ItemStateListener>(0), exampleAnswers, null);
	}


	/**
	 * Converts given text to a template which can be used later within memo trainer.
	 *
	 * @param item The original item to be converted
	 * @return A new version of the item, with templates.
	 * @throws ProcessingException A data processing error occurs.
	 */
	private QuestionTemplate convertSimpleRows(final ConversionItem item) throws ProcessingException
	{
		validateSimpleItem(item);

		List<String> lines;
		List<String> mainAnswerLines;
		try
		{
			lines = readLines(item.getRawText());
			final String rawAnswer = item.getTextData().getMainAnswer(0);
			mainAnswerLines = readLines(rawAnswer);
		}
		catch (IOException ex)
		{
			throw new ProcessingException("Conversion of item " + item + " has failed", ex);
		}

		final StringBuilder questionText = new StringBuilder();
		final StringBuilder answerText = new StringBuilder();

		questionText.append(SymbolCodec.emptyQuestionCode());
		answerText.append(SymbolCodec.encodeQuestionPart(0));

		final StringBuilder mainText = new StringBuilder();

		// Surplus question lines go to the main question and surplus answer lines to the main
		// answers; the rest pair one to one. Example: 4 question and 2 answer lines give a 3-line
		// main question, 1 main answer and one extra pair. 2 and 4 give 1 line, 3 answers and one
		// pair. Both lists must be non-empty, or get(0) throws.
		final int mainLines = Math.max(lines.size() - mainAnswerLines.size() + 1, 1);

		for (int index = 0; index < mainLines; index++)
		{
			mainText.append(lines.get(index));

			if (index < (mainLines - 1))
				mainText.append('\n');
		}

		final int mainAnsLines = Math.max(mainAnswerLines.size() - lines.size() + 1, 1);
		final List<String> mainAnswers = new ArrayList<>(mainAnsLines);

		for (int i = 0; i < mainAnsLines; i++)
			mainAnswers.add(mainAnswerLines.get(i));

		final MainQuestion mainQuestion = new MainQuestion(mainText.toString(), mainAnswers);
		final List<ItemStateListener> otherQuestions = new ArrayList<>();
		int ansIndex = mainAnsLines;

		for (int index = mainLines; index < lines.size(); index++)
		{
			// Stops once every answer line has been used.
			if (ansIndex >= mainAnswerLines.size())
				break;

			final int localIndex = index - mainLines;
			questionText.append(SymbolCodec.encodeQuestionOrder(localIndex));

			// Only the first extra question starts a new template line.
			if (localIndex == 0)
				answerText.append('\n');

			answerText.append(SymbolCodec.encodeQuestion(localIndex, 0));

			final String qText = lines.get(index);

			final List<String> qaList = new ArrayList<>(1);
			qaList.add(mainAnswerLines.get(ansIndex++));
			final ListMarkup extraQuestion = new ListMarkup(qText, qaList);
			otherQuestions.add(extraQuestion);
		}

		return new QuestionTemplate(questionText.toString(), answerText.toString(), mainQuestion,
				otherQuestions, new ArrayList<>(0), null);
	}


	/**
	 * Converts given item to a template which can be used later within memo trainer.
	 *
	 * @param item The original item to be converted
	 * @param layoutType The type of item.
	 * @return A new version of the item, with templates.
	 * @throws ProcessingException A data processing error occurs.
	 */
	public QuestionTemplate convert(final ConversionItem item, final LayoutType layoutType)
			throws ProcessingException
	{
		// A null or unknown layout type falls through to IllegalStateException.
		if (layoutType == LayoutType.ComplexDiscreteRows)
			return convertComplex(item, false);

		if (layoutType == LayoutType.ComplexSingleRow)
			return convertComplex(item, true);

		if (layoutType == LayoutType.SimpleRows)
			return convertSimpleRows(item);

		if (layoutType == LayoutType.MainsWithExample)
			return convertMainsWithExample(item);

		throw new IllegalStateException("Unsupported conversion type: " + layoutType);
	}

	/**
	 * Converts given raw text by removing all lines which end with an entry of
	 * given set; runs of empty lines are reduced to a single one.
	 *
	 * @param rawText A raw text which is to be filtered.
	 * @param similarSet A set containing similar lines to be removed.
	 * @return The input raw text without given lines.
	 * @throws IOException The text cannot be read.
	 */
	private String removeSimilarLines(final String rawText, final Set<String> similarSet) throws IOException
	{
		final BufferedReader reader = new BufferedReader (new StringReader(rawText));
		final StringBuilder result = new StringBuilder();

		// Starting as true drops leading blank lines. A run of blank lines adds one newline, which
		// with the next line's separator leaves one blank line: "a\n\n\nb" gives "a\n\nb". A
		// removed line leaves this state unchanged.
		boolean lastEmpty = true;

		while (true)
		{
			final String line = reader.readLine();
			if (line == null)
				break;

			if (line.trim().isEmpty())
			{
				if (!lastEmpty)
				{
					result.append('\n');
					lastEmpty = true;
				}
				continue;
			}

			final String matchingKey = findMatchingEntry(line, similarSet);
			if (matchingKey == null)
			{
				if (result.length() > 0)
					result.append('\n');

				result.append(line.trim());
				lastEmpty = false;
			}
		}

		return result.toString().trim();
	}


	/**
	 * Converts given item which has complex format.
	 *
	 * @param item The original item to be converted
	 * @param multiEntries <code>True</code> when one group may contain several comma separated entries.
	 * @return A new version of the item, with templates.
	 * @throws ProcessingException A data processing error occurs.
	 */
	private QuestionTemplate convertComplex(final ConversionItem item, final boolean multiEntries)
			throws ProcessingException
	{
		validateSimpleItem(item);

		// Collects every "(...)" group without a nested ")", including groups across line breaks.
		final Matcher pMatcher = Pattern.compile("\\([^\\)]*\\)", Pattern.DOTALL).
			matcher(item.getRawText());

		// set of parenthesized groups of the raw text, used to recognise
		// similar and complementary lines.
		final Set<String> similarSet = new LinkedHashSet<>();

		while (pMatcher.find())
		{
			final String similarToken = pMatcher.group();

			// The group is split on commas. The first and last pieces keep their "(" or ")", which
			// stripParens removes when matching. Example: "(a, b)" gives "(a" and "b)".
			if (multiEntries)
			{
				final String[] tmp = similarToken.split(",");
				for (String entry : tmp)
					similarSet.add(entry.trim());
			}
			else
				similarSet.add(similarToken.trim());
		}

		try
		{
			return convertComplexWithSet(item, similarSet);
		}
		catch (IOException ex)
		{
			throw new ProcessingException("Conversion of item " + item + " has failed", ex);
		}
	}


	/**
	 * Splits the main answer into main, similar, complementary and example sections
	 * and builds the question and answer templates from them.
	 */
	private QuestionTemplate convertComplexWithSet(final ConversionItem item, final Set<String> similarSet)
			throws IOException
	{
		// The plain question template is used only when there is raw question text. Codes for
		// extra questions are appended to it.
		final StringBuilder questionTemplate = new StringBuilder((!item.getRawText().isEmpty()) ? SymbolCodec.EMPTY_QUESTION_CODE : "");
		final StringBuilder answerTemplate = new StringBuilder();

		final List<String> mainAnswers = new LinkedList<>();
		final List<String> exampleAnswers = new LinkedList<>();
		final Map<String, TextSource> additional = new LinkedHashMap<>();

		// Record whether a similar or complementary entry was created, so that a blank line can
		// end those sections.
		boolean simEntryFound = false;
		boolean complEntryFound = false;
		TextSource textSrc = null;
		// Template position where the first example starts when it follows complementary lines
		// without a blank line. A newline is inserted there at the end.
		Integer exampleTextPos = null;
		LineSection section = LineSection.MAIN;

		final BufferedReader reader = new BufferedReader (new StringReader (item.getTextData().
				getMainQuestion().getAnswers().get(0)));

		while (true)
		{
			final String currentLine = reader.readLine();
			if (currentLine == null)
				break;

			/* Empty line has special meaning */
			if (currentLine.trim().isEmpty())
			{
				// The first blank line after main answers leads to COMPLEMENT when groups exist,
				// else to EXAMPLE. Because SIMILAR with main answers is handled here, the next
				// branch ends SIMILAR only when no main answer was read.
				if ((section == LineSection.MAIN || section == LineSection.SIMILAR) && !mainAnswers.isEmpty())
				{
					if (!similarSet.isEmpty())
					{
						section = LineSection.COMPLEMENT;
					}
					else
					{
						section = LineSection.EXAMPLE;
					}

					answerTemplate.append('\n');
				}
				else if (section == LineSection.SIMILAR && simEntryFound ||
						 section == LineSection.COMPLEMENT && complEntryFound)
				{
					section = LineSection.EXAMPLE;
					answerTemplate.append('\n');
				}

				continue;
			}

			final String textKey = findMatchingEntry(currentLine, similarSet);

			// A line without a known group ends the complementary block. A grouped line in the
			// example block returns to COMPLEMENT and drops the pending position.
			if (textKey == null && section == LineSection.COMPLEMENT)
			{
				if (complEntryFound && exampleAnswers.isEmpty())
					exampleTextPos = answerTemplate.length();

				section = LineSection.EXAMPLE;
			}
			else if (textKey != null && section == LineSection.EXAMPLE)
			{
				section = LineSection.COMPLEMENT;
				exampleTextPos = null;
			}

			// The first grouped line ends the main answers.
			if (section == LineSection.MAIN && textKey != null)
			{
				section = LineSection.SIMILAR;
			}

			if (section == LineSection.MAIN)
			{
				final int mainIndex = mainAnswers.size();

				String questionCode = SymbolCodec.encodeQuestionPart(mainIndex);
				answerTemplate.append(questionCode);
				mainAnswers.add(currentLine.trim());
			}
			else if (section == LineSection.EXAMPLE)
			{
				final int index = exampleAnswers.size();
				final String exampleCode = SymbolCodec.encodeExample(index);
				answerTemplate.append(exampleCode);
				exampleAnswers.add(currentLine.trim());
			}
			else
			{
				// Lines without a group continue the last answer of the most recent group, or the
				// last main answer if no group was created yet.
				if (textKey != null)
				{
					// complex line
					final String secText = currentLine.substring(0, currentLine.lastIndexOf(OPEN_PAREN)).trim();
					final String qText = stripParens(textKey);

					// Lines ending in the same group share one text source, keyed by the group
					// text without parentheses.
					textSrc = additional.get(qText);
					if (textSrc == null)
					{
						if (section == LineSection.SIMILAR)
						{
							if (secText.startsWith("un"))
								textSrc = new BoldMarkup(qText, secText);
							else
								textSrc = new MultiValueException(qText, secText);
							simEntryFound = true;
						}
						else if (section == LineSection.COMPLEMENT)
						{
							textSrc = new ListMarkup(qText, secText);
							complEntryFound = true;
						}

						// A new group's codes use its position in additional, read before put, so
						// the first group gets 0.
						final String questionCode = SymbolCodec.encodeQuestionOrder(additional.size());
						questionTemplate.append(questionCode);

						final String answerCode = SymbolCodec.encodeQuestion(additional.size(), 0);
						answerTemplate.append(answerCode);

						additional.put(qText, textSrc);
					}
					else
					{
						// A repeated group gets the index it was first added at and the next free
						// answer slot, read before the answer is added.
						answerTemplate.append(SymbolCodec.
								encodeQuestion(indexOfKey(additional, qText), textSrc.getAnswers().size()));

						textSrc.getAnswers().add(secText);
					}
				}
				else if (!currentLine.trim().isEmpty())
				{
					// multiline complex text
					if (textSrc == null)
						appendToLastLine(mainAnswers, currentLine);
					else
						appendToLastLine(textSrc.getAnswers(), currentLine);
				}
			}
		}

		// Question lines ending in any collected group are removed. The keys lack parentheses, but
		// endsWithGroup strips both sides, so they still match.
		final String updMainQuestion = removeSimilarLines(item.getRawText(), additional.keySet());
		final MainQuestion mainQuestion = new MainQuestion(updMainQuestion, new ArrayList<>(mainAnswers));
		final ArrayList otherForms = new ArrayList<>(additional.values());

		// Trailing newlines left by blank lines are cut from both templates. exampleTextPos is
		// still valid, as answerTemplate was only appended to after it was taken.
		final String templateText = TextUtils.trimTrailingWhitespace(questionTemplate.toString());

		// the example beginning is below main answer
		if (exampleTextPos != null)
			answerTemplate.insert(exampleTextPos.intValue(), '\n');

		final String atmpText = TextUtils.trimTrailingWhitespace(answerTemplate.toString());

		return new QuestionTemplate(templateText, atmpText, mainQuestion, otherForms, exampleAnswers, null);
	}


	/**
	 * Searches for any entry from the given set which matches with the end of
	 * given text.
	 *
	 * @param currentLine The text which is to be matched.
	 * @param similarSet The set of entries to be checked
	 * @return A key from the set which was found as the suffix of the given line.
	 *         <code>null</code> when no key was found
	 */
	private String findMatchingEntry(final String currentLine, final Set<String> similarSet)
	{
		// The first matching entry in set order wins. An empty set gives null.
		for (final String key : similarSet)
		{
			if (endsWithGroup(currentLine, key))
				return key;
		}

		return null;
	}
}
