/*
 * Converts between flashcard templates and annotated card text. createCard walks template markup
 * and expands each encoded symbol into question, answer or example text, recording a TextSegment
 * for it; bullet, pronunciation and note symbols are collected into side tables instead.
 * createCardPair builds the question card first, so the answer card can number its examples after
 * the question's. toFlashcard and toMarkup go the other way, re-encoding segments and side tables
 * into markup and regrouping texts into a QuestionTemplate. findSymbol, findLastQuestionIndex and
 * countLines scan markup the same way: three characters past a decoded ExtendedEventHandler
 * symbol, one otherwise.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TemplateDecoder
{
	/**
	 * Expands the question or answer template into card text, adding offset to every example
	 * order. Throws IllegalStateException for a missing main question, an out-of-range question,
	 * answer or example index, a repeated side-table symbol or an unknown symbol type.
	 */
	public static AnnotatedText createCard(QuestionTemplate questionTemplate, boolean question, int offset)
	{
		if (questionTemplate.getMainQuestion() == null)
			throw new IllegalStateException("No main question!");

		StringBuilder card = new StringBuilder();
		List<TextSegment> symbols = new LinkedList<TextSegment>();
		String text;
		if (question)
			text = questionTemplate.getQuestionTemplate();
		else
			text = questionTemplate.getAnswerTemplate();

		// Holds the segment of the most recent symbol and is reset by any plain character, so it
		// is still set after the loop only when the card ends in expanded text, possibly followed
		// by side-table symbols.
		TextSegment lastExtendedEventHandlerSymbol = null;
		SortedMap<Integer,Integer> inlineNotes = null;
		// Running line count, advanced by plain newlines and by the newlines inside expanded
		// symbols; it gives each segment the start of its line range.
		int line = 0;
		SortedSet<Range<Integer>> pronunciation = null;
		SortedSet<Range<Integer>> annotations = null;
		for (int i = 0; i < text.length(); i++)
		{
			// decode returns null for plain characters, which are copied unchanged further down.
			Tagged symbol = SymbolCodec.decode(text, i);
			if (symbol != null)
			{
				int position = card.length();
				StringBuilder symbolText = new StringBuilder();
				Class symbolType = null;
				Integer emPosition = null;

				if (symbol instanceof QuestionSymbol)
				{
					Answerable s = (QuestionSymbol) symbol;
					// A null question symbol stands for the main question; otherwise its value
					// indexes the list of other questions.
					if (!s.isNull())
					{
						if (questionTemplate.getOtherQuestions() != null && s.getValue() < questionTemplate.getOtherQuestions().size())
						{
							ItemStateListener q = questionTemplate.getOtherQuestion(s.getValue());
							symbolText.append(q.getText());
							symbolType = q.getClass();
						}
						else
							throw new IllegalStateException(String.format("Question order %d is out of bound %d !", s.getValue(), questionTemplate.getOtherQuestions().size()));
					}
					else
					{
						symbolText.append(questionTemplate.getMainQuestion().getText());
						symbolType = MainQuestion.class;
					}
					symbolText.append('\n');
				}
				else if (symbol instanceof AnswerRecord)
				{
					AnswerRecord s = (AnswerRecord) symbol;
					if (!s.isNull())
					{
						if (questionTemplate.getOtherQuestions() != null && s.getValue() < questionTemplate.getOtherQuestions().size())
						{
							ItemStateListener q = questionTemplate.getOtherQuestion(s.getValue());
							// The limit selects one of question q's answers and must be below its
							// answer count.
							if(s.getLimit() >= q.getAnswers().size())
								throw new IllegalStateException(String.format("Answer order %d is out of bound %d !", s.getLimit(), q.getAnswers().size()));
							symbolText.append(questionTemplate.getOtherAnswer(s.getValue(), s.getLimit()));
							// emPosition marks where the answer text ends, just before the tab
							// that separates it from the question text; an answer "dog" gives 3.
							emPosition = symbolText.length();
							symbolText.append('\t');
							symbolText.append(q.getText());
							symbolType = q.getClass();
						}
						else
							throw new IllegalStateException(String.format("Question order %d is out of bound %d !", s.getValue(), questionTemplate.getOtherQuestions().size()));
					}
					else
					{
						if(s.getLimit() >= questionTemplate.getMainQuestion().getAnswers().size())
							throw new IllegalStateException(String.format("Answer order %d is out of bound %d !", s.getLimit(), questionTemplate.getMainQuestion().getAnswers().size()));
						symbolText.append(questionTemplate.getMainAnswer(s.getLimit()));
						symbolType = MainQuestion.class;
					}

					symbolText.append('\n');
				}
				else if (symbol instanceof NumberedSymbol)
				{
					NumberedSymbol s = (NumberedSymbol) symbol;
					// With offset 2, as createCardPair passes for a question card with two
					// examples, order 0 in the answer template reads examples index 2.
					int order = s.getOrder() + offset;
					if (questionTemplate.getExamples() != null && order < questionTemplate.getExamples().size())
					{
						symbolText.append(questionTemplate.getExamples().get(order));
						symbolText.append('\n');
					}
					else
						throw new IllegalStateException(String.format("Example order %d is out of bound %d !", order, questionTemplate.getExamples().size()));
				}
				else
				{
					// Bullet, pronunciation and note symbols may each occur only once. They add no
					// text, and i jumps to the end marker so the loop's increment steps past it.
					if (symbol instanceof BulletSymbol)
					{
						if (inlineNotes != null)
							throw new IllegalStateException("Non unique bullet symbol!");
						i = text.indexOf(SymbolCodec.SYMBOL_END_TEXT, i);
						BulletSymbol s = (BulletSymbol) symbol;
						inlineNotes = new TreeMap<Integer,Integer>(s.getBullets());
					}
					else if (symbol instanceof Pronunciation)
					{
						if (pronunciation != null)
							throw new IllegalStateException("Non unique pronunciation symbol!");
						i = text.indexOf(SymbolCodec.SYMBOL_END_TEXT, i);
						Pronunciation s = (Pronunciation) symbol;
						pronunciation = s.getRanges();
					}
					else if (symbol instanceof RangeSymbol)
					{
						if (annotations != null)
							throw new IllegalStateException("Non unique note symbol!");
						i = text.indexOf(SymbolCodec.SYMBOL_END_TEXT, i);
						RangeSymbol s = (RangeSymbol) symbol;
						annotations = s.getRanges();
					}
					else
						throw new IllegalStateException("Unsupported symbol type: " + symbol.getClass());
					// continue skips the segment step, so lastExtendedEventHandlerSymbol keeps its
					// value and a trailing side-table symbol does not prevent the final newline
					// trim.
					continue;
				}

				// Tagged text is appended, and a segment records both its line range and its
				// character range in the card.
				if (symbol instanceof ExtendedEventHandler)
				{
					card.append(symbolText);

					boolean filled = symbolText.length() > 0;
					int lines = TextUtils.countChar(symbolText.toString(), '\n');
					Range<Integer> position2 = Range.ofLength(line, filled ? lines : 1);
					Range<Integer> end = filled ? Range.ofLength(position, symbolText.length()) : null;
					lastExtendedEventHandlerSymbol = new TextSegment((ExtendedEventHandler)symbol, symbolType, position2, end, emPosition);
					symbols.add(lastExtendedEventHandlerSymbol);
					line += lines;

					// Together with the loop's increment, this skips the three characters the
					// encoded symbol takes up.
					i = i + 2;
				}
			}
			else
			{
				char n = text.charAt(i);
				if (n == '\n')
					line++;
				card.append(n);
				// Plain text after a segment means that segment's newline is no longer the last
				// character of the card.
				lastExtendedEventHandlerSymbol = null;
			}
		}

		String cardString = card.toString();
		// Drops the trailing newline of a card that ends with a segment, and shrinks that
		// segment's range to match the shortened text.
		if (lastExtendedEventHandlerSymbol != null)
		{
			lastExtendedEventHandlerSymbol.shiftEndBackward(-1);
			cardString = cardString.substring(0, cardString.length() - 1);
		}
		// Side tables default to empty, so the card constructors never receive null.
		if (inlineNotes == null)
			inlineNotes = new TreeMap<Integer,Integer>();
		if (pronunciation == null)
			pronunciation = new TreeSet<Range<Integer>>();
		if (annotations == null)
			annotations = new TreeSet<Range<Integer>>();

		// The flag picks the card class: ItemKey for the question side, Question2 for the answer
		// side.
		return question
		                ? new ItemKey(cardString, symbols, inlineNotes, pronunciation, annotations)
		                : new Question2(cardString, symbols, inlineNotes, pronunciation, annotations);
	}

	/**
	 * The question card is built first because its indexed-symbol count becomes the answer card's
	 * example offset. With two question examples, the answer's first example reads index 2. The
	 * two cards are then linked to each other.
	 */
	public static QuestionAnswerPair createCardPair(QuestionTemplate flashcardTemplate)
	{
		ItemKey key = (ItemKey)createCard(flashcardTemplate, true, 0);
		Question2 question = (Question2)createCard(flashcardTemplate, false, key.getIndexedSymbols().size());
		key.setAnswerTemplate(question);
		question.setQuestionTemplate(key);
		return new QuestionAnswerPair(key, question);
	}

	/**
	 * Returns the range from the first symbol of searchedClass to the next end marker, or null if
	 * none is found. A decoded ExtendedEventHandler is skipped in one step of three; every other
	 * position advances by one.
	 */
	public static Range<Integer> findSymbol(String markup, Class<? extends Tagged> searchedClass)
	{
		for (int i = 0; i < markup.length(); )
		{
			Tagged symbol = SymbolCodec.decode(markup, i);
			if (searchedClass.isInstance(symbol))
				return Range.ofRange(i, markup.indexOf(SymbolCodec.SYMBOL_END_TEXT, i));
			else if (symbol instanceof ExtendedEventHandler)
				i += 3;
			else
				++i;
		}
		return null;
	}
	
	/**
	 * Returns the index just past the last Answerable symbol, taken after the skip. With nullOnly,
	 * only null symbols count; otherwise the last valued symbol wins and null symbols are the
	 * fallback. Returns 0 when none is found. If symbols span three characters, a null one at 4
	 * and a valued one at 9 give 7 with nullOnly and 12 without.
	 */
	public static int findLastQuestionIndex(String markup, boolean nullOnly)
	{
		int valueEndPosition = 0;
		int nullEndPosition = 0;
		for (int i = 0; i < markup.length(); )
		{
			Tagged symbol = SymbolCodec.decode(markup, i);
			
			if (symbol instanceof ExtendedEventHandler)
				i += 3;
			else
				++i;
			
			if (symbol instanceof Answerable)
				if (((Answerable)symbol).isNull())
					nullEndPosition = i;
				else
					valueEndPosition = i;
		}
		return nullOnly ? nullEndPosition : (valueEndPosition > 0 ? valueEndPosition : nullEndPosition);
	}

	/**
	 * Inverse of createCardPair: re-encodes both cards to markup and rebuilds the main question,
	 * the other questions and the examples from their segments.
	 */
	public static QuestionTemplate toFlashcard(QuestionAnswerPair flashcard)
	{
		ItemKey question = flashcard.getQuestion();
		Question2 answer = flashcard.getAnswer();
		String mainQuestionTemplate = toMarkup(question);
		String mainAnswerTemplate = toMarkup(answer);

		TextSegment mainQuestionSymbol = question.getMainQuestion();
		// Without a main question segment, the main question text is empty.
		String mainQuestion = mainQuestionSymbol != null ? question.getSymbolText(mainQuestionSymbol, true) : "";
		List<String> mainAnswers = answer.getSymbolTexts(answer.getFilledAnswers());

		MainQuestion mainQuestionAnswer = new MainQuestion(mainQuestion, mainAnswers);

		List<TextSegment> otherQuestionSymbols = question.getQuestions();
		List otherQuestionInfos = new ArrayList(otherQuestionSymbols.size());
		for (TextSegment os : otherQuestionSymbols)
		{
			// The question symbol's value is the order that links this question to its answers on
			// the answer card.
			Integer order = ((QuestionSymbol)os.getSymbol()).getValue();
			String otherQuestion = question.getSymbolText(os, true);
			List<String> otherAnswers = answer.getAnswerTexts(answer.getAnswersFor(order));
			ItemStateListener othersy;
			Class type = os.getType();
			// Only these three segment types can be rebuilt; any other type throws.
			if (type == MultiValueException.class)
				othersy = new MultiValueException(otherQuestion, otherAnswers);
			else if (type == BoldMarkup.class)
				othersy = new BoldMarkup(otherQuestion, otherAnswers);
			else if (type == ListMarkup.class)
				othersy = new ListMarkup(otherQuestion, otherAnswers);
			else
				throw new IllegalStateException("Unsupported question type: "+type);
			otherQuestionInfos.add(othersy);
		}

		// Question examples come first and answer examples follow, matching the offset that
		// createCardPair gives the answer card.
		List<String> question_examples = question.getSymbolTexts(question.getIndexedSymbols());
		List<String> answer_examples = answer.getSymbolTexts(answer.getIndexedSymbols());
		List<String> example_descriptions = new ArrayList<String>(question_examples.size() + answer_examples.size());
		example_descriptions.addAll(question_examples);
		example_descriptions.addAll(answer_examples);
		QuestionTemplate template = new QuestionTemplate(
		                mainQuestionTemplate,
		                mainAnswerTemplate,
		                mainQuestionAnswer,
		                otherQuestionInfos,
		                example_descriptions);

		return template;
	}

	/**
	 * Re-encodes a card. Plain text between segments is copied, each segment's expanded text is
	 * replaced by its encoded symbol, and non-empty side tables are appended at the end in bullet,
	 * pronunciation, note order.
	 */
	public static String toMarkup(AnnotatedText question)
	{
		StringBuilder markup = new StringBuilder();
		String questionText = question.getText();
		int lastQuestionEndIndex = 0;
		for (TextSegment symbol : question.getSymbols())
		{
			int startIndex = symbol.getEndStart();
			if (startIndex > lastQuestionEndIndex) // add previous extra data
				markup.append(questionText.substring(lastQuestionEndIndex, startIndex));
			markup.append(SymbolCodec.encode(symbol.getSymbol()));
			// getEndEnd is treated as the last index inside the segment, so copying resumes one
			// past it; a segment ending at 9 resumes at 10.
			lastQuestionEndIndex = symbol.getEndEnd() + 1;
		}

		// Nothing is appended when the last segment reaches the end of the text.
		if (lastQuestionEndIndex < questionText.length())
			markup.append(questionText.substring(lastQuestionEndIndex));

		Map<Integer,Integer> iindex = question.getIndexMap();
		if(iindex != null && !iindex.isEmpty()) //has inline notes
			markup.append(SymbolCodec.encode(new BulletSymbol(iindex)));

		SortedSet<Range<Integer>> pindex = question.pronunciations;
		if(pindex != null && !pindex.isEmpty()) //has pronunciation
			markup.append(SymbolCodec.encode(new Pronunciation(pindex)));

		SortedSet<Range<Integer>> aindex = question.getAnnotations();
		if(aindex != null && !aindex.isEmpty()) //has annotations
			markup.append(SymbolCodec.encode(new RangeSymbol(aindex)));
		return markup.toString();
	}

	/**
	 * Counts lines in the first width characters of markup. A null answer or question symbol adds
	 * the newlines of the model text it stands for plus one, a valued one adds one, and an example
	 * symbol or a newline character adds one. For example, a null QuestionSymbol whose model text
	 * is "a\nb" adds 2.
	 */
	public static int countLines(String markup, MainQuestion model, int width)
	{
		int lines = 0;
		int j = 0;
		for (; j < width && j < markup.length(); )
		{
			Tagged symbol = SymbolCodec.decode(markup, j);
			if (symbol instanceof Answerable)
				if (((Answerable)symbol).isNull())
				{
					String answer;
					if (symbol instanceof AnswerRecord)
						answer = model.getAnswers().get(((AnswerRecord)symbol).getLimit());
					else if (symbol instanceof QuestionSymbol)
						answer = model.getText();
					else
						throw new IllegalStateException(String.format("Unsupported symbol type: %s", symbol.getClass()));
					int answerLines = TextUtils.countChar(answer, '\n');
					lines += answerLines + 1;
				}
				else
					lines += 1;
			else if (symbol instanceof NumberedSymbol || markup.charAt(j) == '\n')
				lines += 1;

			if (symbol instanceof ExtendedEventHandler)
				j += 3;
			else
				++j;
		}
		return lines;
	}
}
