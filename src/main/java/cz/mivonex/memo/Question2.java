/*
 * Annotated text whose answer segments carry AnswerRecord symbols tied to questions in a linked
 * template, an ItemKey. notifyChanged renumbers every answer record from the template's question
 * order. Query methods sort answers into filled or empty and into plain or separated, the latter
 * containing " - ". filteredCopy removes chosen groups and uncovered lines from a copy. copy
 * clones the template as well and links the clone back into it.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class Question2 extends AnnotatedText {
	/**
	 * getSeparatedAnswers and getPlainAnswers test the same " - " literal directly.
	 */
	public static final String SEPARATOR = " - ";

	/**
	 * notifyChanged and indentAnswer dereference this field, and onSymbolAdded can reach
	 * indentAnswer, so it must be set before they run.
	 */
	public ItemKey questionTemplate;

	/**
	 * Starts with an empty symbol list and empty sorted key and range collections.
	 */
	public Question2(String text) {
		this(text, new ArrayList(0), new TreeMap(), new TreeSet(), new TreeSet());
	}

	public List<TextSegment> getAnswers() {
		return findSymbols(AnswerRecord.class);
	}

	/**
	 * Uses the same lookup as getEmptyAnswers with the flag set to true.
	 */
	public List<TextSegment> getFilledAnswers() {
		return findSymbolsByType(AnswerRecord.class, true);
	}

	/**
	 * Only a custom text symbol may be extended, and pos may not pass its separator. With the
	 * separator at 10, pos 10 is allowed but pos 12 throws. AnnotatedText.NEWLINE is then inserted
	 * with both range ends at pos.
	 */
	public void extendAnswer(int pos) {
		TextSegment symbol = getSymbolOnLine(pos);
		if (!symbol.isCustomTextSymbol())
			throw new IllegalArgumentException("Extending is allowed only on other question answers");

		if (pos > symbol.getSeparatorPosition()) {
			throw new IllegalArgumentException("Extending is allowed only on answer text");
		}

		replaceTextRange(AnnotatedText.NEWLINE, pos, pos, false, true);
	}

	@Override
	public void notifyChanged() {
		// Answers whose record has no question key are renumbered first, from 0 upward.
		List<TextSegment> answers = getAnswersFor(null);
		for (int i = 0; i < answers.size(); i++) {
			((TextSegment) answers.get(i)).setSymbol(new AnswerRecord(null, i));
		}

		List<TextSegment> questions = this.questionTemplate.getQuestions();
		for (int i = 0; i < questions.size(); i++) {
			answers = getAnswersFor(((QuestionSymbol) ((TextSegment) questions.get(i)).getSymbol()).getQuestionId());
			for (int j = 0; j < answers.size(); j++) {
				((TextSegment) answers.get(j)).setSymbol(new AnswerRecord(Integer.valueOf(i), j));
			}
		}
	}

	/**
	 * Example: an answer reading "dog - pes" is kept here, while one reading "dog" goes to
	 * getPlainAnswers. The two lists together split getIndexedSymbols.
	 */
	public List<TextSegment> getSeparatedAnswers() {
		List<TextSegment> tmp = getIndexedSymbols();
		List answers = new ArrayList(tmp.size());
		for (TextSegment answer : tmp) {
			String text = getSymbolTextRaw(answer);
			if (text.contains(" - ")) {
				answers.add(answer);
			}
		}
		return answers;
	}

	/**
	 * Text is taken with question annotations removed, in the order of the input list.
	 */
	public List<String> getAnswerTexts(List<TextSegment> answers) {
		List strings = new ArrayList(answers.size());
		for (TextSegment answer : answers) {
			String text = getAnswerText(answer, true);
			strings.add(text);
		}
		return strings;
	}

	public List<TextSegment> getEmptyAnswers() {
		return findSymbolsByType(AnswerRecord.class, false);
	}

	public List<TextSegment> getPlainAnswers() {
		List<TextSegment> tmp = getIndexedSymbols();
		List answers = new ArrayList(tmp.size());
		for (TextSegment answer : tmp) {
			String text = getSymbolTextRaw(answer);
			if (!text.contains(" - ")) {
				answers.add(answer);
			}
		}
		return answers;
	}

	public void setQuestionTemplate(ItemKey questionTemplate) {
		this.questionTemplate = questionTemplate;
	}

	/**
	 * Starts from the same list as getEmptyAnswers and keeps segments whose getType() is exactly
	 * filter; the identity test means subclasses do not match.
	 */
	public List<TextSegment> getAnswersByType(Class<? extends ItemStateListener> filter) {
		List answers = new LinkedList();

		List<TextSegment> tmp = findSymbolsByType(AnswerRecord.class, false);
		for (TextSegment segment : tmp) {
			if (segment.getType() == filter)
				answers.add(segment);
		}

		return answers;
	}

	/**
	 * All removals are applied to the result of copy(). Empty answers go first, so the plain or
	 * separated split then sees only the answers that remain.
	 */
	public Question2 filteredCopy(boolean clearEmptyAnswers, boolean clearPlainAnswers, boolean clearSeparatedAnswers, boolean commentedLines) {
		Question2 question = copy();
		if (clearEmptyAnswers) {
			List<TextSegment> emptyAnswers = question.getEmptyAnswers();
			question.removeSymbols(emptyAnswers);
		}

		if ((clearPlainAnswers) && (clearSeparatedAnswers)) {
			// With both flags set, the whole getIndexedSymbols list is removed at once, since
			// plain and separated answers together make up that list.
			List<TextSegment> annotations = question.getIndexedSymbols();
			question.removeSymbols(annotations);
		} else if (clearPlainAnswers) {
			List<TextSegment> annotations = question.getPlainAnswers();
			question.removeSymbols(annotations);
		} else if (clearSeparatedAnswers) {
			List<TextSegment> annotations = question.getSeparatedAnswers();
			question.removeSymbols(annotations);
		}

		if (commentedLines) {
			// Positions are read once before any lines are removed. Walking from the last line
			// keeps every lower line index valid after a removal, so this set still matches.
			Set positions = question.getSymbolPositions();
			// drop non-empty lines that carry no symbol, walking from the end
			for (int i = question.getLineCount() - 1; i >= 0; i--) {
				if ((!positions.contains(Integer.valueOf(i))) && (!question.getTextOf(question.getLineRange(i), true).trim().isEmpty())) {
					Range range = question.getLineRangeOf(i);
					range = range.extendBy(1);
					question.replaceRange("", range);
				}
			}
			question.removeNewlineAt(question.getLength());
		}

		return question;
	}

	/**
	 * A segment that is not a text symbol throws. The text is read from the line separator range
	 * if there is one, otherwise from the segment's end range.
	 */
	public String getAnswerText(TextSegment answer, boolean removeQuestionAnnotations) {
		if (!answer.isTextSymbol()) {
			throw new IllegalArgumentException("Question position is expected, but was: " + answer.getSymbol());
		}

		Range lineSeparatorRange = answer.getLineSeparatorRange(false);
		String text;
		if (lineSeparatorRange != null) {
			text = getTextOf(lineSeparatorRange, removeQuestionAnnotations);
		} else {
			Range temp = answer.getEndRange();
			text = getTextOf(temp, removeQuestionAnnotations);
		}
		return text;
	}

	/**
	 * Looks up the template question referenced by the answer record and inserts a tab and that
	 * question's name at the answer's separator. For a question named Color, "\tColor" is
	 * inserted.
	 */
	public void indentAnswer(TextSegment position) {
		AnswerRecord answer = (AnswerRecord) position.getSymbol();
		TextSegment question = getQuestionTemplate().findByReference(answer);
		String questionName = getQuestionTemplate().getSymbolText(question, true);
		int separatorOffset = position.getSeparatorPosition();
		replaceText("\t" + questionName, separatorOffset, separatorOffset, false);
	}

	/**
	 * Requires a char symbol holding a QuestionSymbol. Returns the clean text of each answer tied
	 * to that question id, in getAnswers order.
	 */
	public List<String> getAnswersOfQuestion(TextSegment questionSymbol) {
		if (!questionSymbol.isCharSymbol()) {
			throw new IllegalArgumentException("Question position is expected, but was: " + questionSymbol.getSymbol());
		}

		Integer questionId = ((QuestionSymbol) questionSymbol.getSymbol()).getQuestionId();

		List<TextSegment> answers = getAnswersFor(questionId);
		List strings = new LinkedList();
		for (TextSegment answer : answers) {
			String text = getCleanSymbolText(answer, true);
			strings.add(text);
		}
		return strings;
	}

	public ItemKey getQuestionTemplate() {
		return this.questionTemplate;
	}

	/**
	 * The template is cloned first because the question copy needs it at construction. The clone
	 * then receives the copy as its answer template, so the two are linked both ways.
	 */
	@Override
	public Question2 copy() {
		ItemKey clonedQuestionTemplate = new ItemKey(this.questionTemplate, null);
		Question2 clonedQuestion = new Question2(this, clonedQuestionTemplate);
		clonedQuestionTemplate.setAnswerTemplate(clonedQuestion);
		return clonedQuestion;
	}

	/**
	 * Linear search that returns null if nothing matches. Objects.equals lets a null questionId
	 * find answers that have no question key.
	 */
	public TextSegment findAnswer(Integer questionId, int answerId) {
		List<TextSegment> answers = getAnswers();
		for (TextSegment answer : answers) {
			AnswerRecord answerRecord = (AnswerRecord) answer.getSymbol();
			if ((java.util.Objects.equals(answerRecord.getFrom(), questionId)) && (answerRecord.getLimit() == answerId)) {
				return answer;
			}
		}
		return null;
	}

	public Question2(String text, List<TextSegment> symbols, SortedMap<Integer, Integer> annotationKeys, SortedSet<Range<Integer>> annotationRanges, SortedSet<Range<Integer>> pronunciationRanges) {
		super(text, symbols, annotationKeys, annotationRanges, pronunciationRanges);
	}

	public Question2(Question2 question, ItemKey questionTemplate) {
		super(question);
		this.questionTemplate = questionTemplate;
	}

	/**
	 * Custom text answers use getAnswerText, which reads up to the separator or end range; others
	 * use getSymbolText. Both results then go through the two-argument overload.
	 */
	@Override
	public String getCleanSymbolText(TextSegment answer, boolean removeQuestionAnnotations) {
		String text = answer.isCustomTextSymbol() ? getAnswerText(answer, removeQuestionAnnotations) : getSymbolText(answer, removeQuestionAnnotations);
		return getCleanSymbolText(answer, text);
	}

	/**
	 * A null key selects answers whose record has a null question key; Objects.equals handles null
	 * on either side.
	 */
	public List<TextSegment> getAnswersFor(Integer questionKey) {
		List answers = new LinkedList();

		List<TextSegment> tmp = getAnswers();
		for (TextSegment answer : tmp) {
			AnswerRecord symbol = (AnswerRecord) answer.getSymbol();
			if (java.util.Objects.equals(symbol.getFrom(), questionKey))
				answers.add(answer);
		}
		return answers;
	}

	/**
	 * Called for each added symbol; only custom text symbols get the question-name indent.
	 */
	@Override
	public void onSymbolAdded(TextSegment symbol) {
		if (symbol.isCustomTextSymbol())
			indentAnswer(symbol);
	}
}
