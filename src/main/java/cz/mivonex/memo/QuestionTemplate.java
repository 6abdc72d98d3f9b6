package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Question and answer templates of an element together with its main question, other questions
 * and examples. A template is either fully activated or activated only with its main question
 * (see {@link Activation}).
 */
public class QuestionTemplate implements Serializable {

	public enum Activation {
		/**
		 * No activated data
		 */
		NO,
		/**
		 * Fully activated data
		 */
		FULL,
		/**
		 * Only main question activated
		 */
		ONLY_MAIN_QUESTION;
	}

	/**
	 * All characters that separates individual words (or other text) from each other.
	 */
	public final static char[] SEPARATORS = {' ', '\n', '\r', '\t', '\f', ',', ';'};

	/**
	 * The question template.
	 */
	public final String questionTemplate;

	/**
	 * The answer template.
	 */
	public final String answerTemplate;

	public final MainQuestion mainQuestion;

	/**
	 * Other questions of the template.
	 */
	public final List<ItemStateListener> otherQuestions;

	/**
	 * Examples of answers.
	 */
	public final List<String> examples;

	public final Activation activation;

	/**
	 * Date of creation. May be {@code null}.
	 */
	public final Date created;

	/**
	 * The decoded full data, computed lazily.
	 */
	public transient volatile QuestionAnswerPair fullData;

	/**
	 * The template expanded from the full data.
	 */
	public transient volatile QuestionTemplate expandedTemplate;

	/**
	 * The source options the texts have been extracted with. May be {@code null} if the texts have
	 * not been cached yet.
	 */
	public transient volatile SourceDataProperties lastOptions;

	/**
	 * The texts cached by {@link #getTexts(SourceDataProperties)}.
	 */
	public transient volatile List<String> cachedTexts;

	/**
	 * Plain template: default question and answer templates with no other questions or examples.
	 */
	public QuestionTemplate(final String questionText, final String answerText, final Date created) {
		this(SymbolCodec.EMPTY_QUESTION_CODE, SymbolCodec.PLUS_QUESTION_CODE,
				new MainQuestion(questionText, answerText), null, null, created);
	}

	/**
	 * Main-question-only form; answerTemplate, otherQuestions and examples stay null, so
	 * getFullData throws on it.
	 */
	public QuestionTemplate(final String questionTemplate, final MainQuestion mainQuestion, final Date created) {
		this.questionTemplate = questionTemplate;
		this.answerTemplate = null;
		this.mainQuestion = mainQuestion;
		this.otherQuestions = null;
		this.examples = null;
		this.activation = Activation.ONLY_MAIN_QUESTION;
		this.created = created;
	}

	public QuestionTemplate(final String questionTemplate, final String answerTemplate,
			final MainQuestion mainQuestion,
			final List<ItemStateListener> otherQuestionAnswerPairs, final List<String> examples,
			final  Date created) {
		this.questionTemplate = questionTemplate;
		this.answerTemplate = answerTemplate;
		this.mainQuestion = mainQuestion;
		this.otherQuestions = otherQuestionAnswerPairs;
		this.examples = examples;
		this.activation = Activation.FULL;
		this.created = created;
	}

	/**
	 * Instantiates a question template.
	 *
	 * @param questionTemplate the question template
	 * @param answerTemplate   the answer template
	 * @param mainQuestion     the main question
	 * @param otherQuestions  the other questions
	 * @param examples         the examples of answers
	 */
	public QuestionTemplate(final String questionTemplate, final String answerTemplate,
			final MainQuestion mainQuestion,
			final List<ItemStateListener> otherQuestions, final List<String> examples) {
		this(questionTemplate, answerTemplate, mainQuestion, otherQuestions, examples, null);
	}

	public String getMainAnswer(final int i) {
		return this.getMainQuestion().getAnswers().get(i);
	}

	public String getOtherAnswer(final int i, final int j) {

		return this.getOtherQuestion(i).getAnswers().get(j);
	}

	/**
	 * Activation, created and transient caches are left out of equality, matching hashCode.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (QuestionTemplate.class != obj.getClass())
			return false;
		final QuestionTemplate other = (QuestionTemplate)obj;
		if (questionTemplate == null) {
			if (other.questionTemplate != null)
				return false;
		} else if (!questionTemplate.equals(other.questionTemplate))
			return false;
		if (answerTemplate == null) {
			if (other.answerTemplate != null)
				return false;
		} else if (!answerTemplate.equals(other.answerTemplate))
			return false;
		if (mainQuestion == null) {
			if (other.mainQuestion != null)
				return false;
		} else if (!mainQuestion.equals(other.mainQuestion))
			return false;
		if (otherQuestions == null) {
			if (other.otherQuestions != null)
				return false;
		} else if (!otherQuestions.equals(other.otherQuestions))
			return false;
		if (examples == null) {
			if (other.examples != null)
				return false;
		} else if (!examples.equals(other.examples))
			return false;
		return true;
	}

	public String getAnswerTemplate() {
		return answerTemplate;
	}

	/**
	 * Lazy and not synchronized; concurrent callers may each decode, the last write winning.
	 */
	public QuestionAnswerPair getFullData() {
		if (fullData == null) {
			activateFullData();
		}
		return fullData;
	}

	public ItemStateListener getOtherQuestion(final int i) {
		return otherQuestions != null ? otherQuestions.get(i) : null;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * Unchecked cast is guarded by isInstance, so every returned element is of type T.
	 */
	public <T extends ItemStateListener> List<T> getOtherQuestionsOfType(final Class<T> clazz) {
		// otherQuestions may be null
		final List<T> result = new LinkedList<T>();
		if (otherQuestions != null) {
			for (final ItemStateListener other : otherQuestions) {
				if (clazz.isInstance(other)) {
					result.add((T) other);
				}
			}
		}
		return result;
	}

	/**
	 * Gets the examples of answers.
	 */
	public List<String> getExamples() {
		return examples;
	}

	public MainQuestion getMainQuestion() {
		return mainQuestion;
	}

	/**
	 * Gets all the answers of the other questions.
	 *
	 * @return the answers.
	 */
	public List<String> getAllAnswers() {
		final List<String> result = new LinkedList<String>();
		if (otherQuestions == null) {
			return result;
		}
		for (final ItemStateListener oqaa : otherQuestions) {
			result.addAll(oqaa.getAnswers());
		}
		return result;
	}

	public List<ItemStateListener> getOtherQuestions() {
		return otherQuestions;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (answerTemplate == null ? 0 : answerTemplate.hashCode());
		result = prime * result + (examples == null ? 0 : examples.hashCode());
		result = prime * result + (mainQuestion == null ? 0 : mainQuestion.hashCode());
		result = prime * result + (otherQuestions == null ? 0 : otherQuestions.hashCode());
		result = prime * result + (questionTemplate == null ? 0 : questionTemplate.hashCode());
		return result;
	}

	@Override
	public String toString() {
		if (mainQuestion != null) {
			return mainQuestion.toString();
		} else {
			return "question=" + questionTemplate + ", answer=" + answerTemplate +
					", otherQuestions=" + otherQuestions + ", examples=" + examples;
		}
	}

	public String getQuestionTemplate() {
		return questionTemplate;
	}

	/**
	 * Gets whether this question template is fully activated.
	 */
	public boolean isFullyActivated() {
		return activation == Activation.FULL;
	}

	/**
	 * Gets whether this is a default template with a single main answer and without other
	 * questions or examples.
	 *
	 * @return whether this is a plain template.
	 */
	public boolean isPlainTemplate() {
		return SymbolCodec.EMPTY_QUESTION_CODE.equals(questionTemplate)
				&& SymbolCodec.PLUS_QUESTION_CODE.equals(answerTemplate)
				&& mainQuestion.getAnswers().size() == 1
				&& (otherQuestions == null || otherQuestions.isEmpty())
				&& (examples == null || examples.isEmpty());
	}

	/**
	 * Decodes the full data of this template.
	 */
	public void activateFullData() {
		if (activation != Activation.FULL) {
			throw new IllegalStateException(
					"Template can be decoded only from fully activated text data!");
		}
		fullData = TemplateDecoder.createCardPair(this);
	}

	/**
	 * Builds a template whose questions are created from the decoded full data, caches it and
	 * clears the cached texts.
	 *
	 * @return the expanded template.
	 */
	public QuestionTemplate expandToFull() {
		final List<ItemStateListener> otherQuestions = new LinkedList<ItemStateListener>();
		MainQuestion mainQuestion = null;
		final QuestionAnswerPair td = getFullData();
		for (final TextSegment segment : td.getQuestion().getSymbols()) {
			// Only char-symbol segments become questions; other segments are skipped.
			if (segment.isCharSymbol()) {
				// create the appropriate question
				final String questionText = td.getQuestion().getSymbolText(segment, true);
				final List<String> answers = td.getAnswer().getAnswersOfQuestion(segment);
				final TextSource question = (TextSource)
						Question.createQuestion(segment.getType(), questionText, answers);
				if (question instanceof MainQuestion) {
					if (mainQuestion != null) {
						throw new IllegalStateException("More then one main question!");
					} else {
						mainQuestion = (MainQuestion)question;
					}
				} else if (question instanceof ItemStateListener) {
					otherQuestions.add( (ItemStateListener)question);
				} else {
					throw new IllegalStateException("Unknown question type: " + question.getClass());
				}
			}
		}
		expandedTemplate = new QuestionTemplate(questionTemplate, answerTemplate, mainQuestion,
				otherQuestions, examples);
		lastOptions = null;
		cachedTexts = null;
		return expandedTemplate;
	}

	public static final long serialVersionUID = 1L;

	/**
	 * Gets all texts from this question and answer template.
	 *
	 * @param sourceDataProperties which texts should be extracted.
	 * @return the texts.
	 */
	public List<String> getTexts(final SourceDataProperties sourceDataProperties) {
		if (cachedTexts != null && sourceDataProperties.equals(lastOptions)) {
			return cachedTexts;
		}
		QuestionTemplate dataProvider;
		// Expanded data is used unless both notes and pronunciations are asked for; failed
		// expansion falls back to this template.
		if (!sourceDataProperties.isNotes() || !sourceDataProperties.isPronunciations()) {
			if (expandedTemplate != null) {
				dataProvider = expandedTemplate;
			} else {
				try {
					dataProvider = expandToFull();
				} catch (final Exception e) {
					dataProvider = this;
				}
			}
		} else {
			dataProvider = this;
		}
		final List<String> texts = new LinkedList<String>();
		if (dataProvider.mainQuestion != null) {
			if (sourceDataProperties.isMainQuestion()) {
				texts.add( dataProvider.mainQuestion.getText());
			}
			if (sourceDataProperties.isMainAnswers()) {
				texts.addAll(dataProvider.mainQuestion.getAnswers());
			}
		}
		if (dataProvider.otherQuestions != null) {
			if (sourceDataProperties.isOtherQuestions()) {
				for (final ItemStateListener question : dataProvider.otherQuestions) {
					texts.add( question.getText());
				}
			}
			if (sourceDataProperties.isOtherAnswers()) {
				for (final ItemStateListener question : dataProvider.otherQuestions) {
					texts.addAll( question.getAnswers());
				}
			}
		}
		if (dataProvider.examples != null) {
			if (sourceDataProperties.isExamples()) {
				// Adds this template's examples, not dataProvider's; expansion copies the same
				// list.
				texts.addAll( examples);
			}
		}
		// Notes and pronunciations always come from this template's full data, so they need FULL
		// activation.
		if (sourceDataProperties.isNotes()) {
			texts.addAll( getFullData().getQuestion().getAnnotationTexts());
			texts.addAll( getFullData().getAnswer().getAnnotationTexts());
		}
		if (sourceDataProperties.isPronunciations()) {
			texts.addAll( getFullData().getQuestion().getRangeStrings(getFullData().getQuestion().pronunciations));
			texts.addAll( getFullData().getAnswer().getRangeStrings(getFullData().getAnswer().pronunciations));
		}
		if (sourceDataProperties.isOthers()) {
			// The templates may be null and are then added as null entries.
			texts.add( dataProvider.questionTemplate);
			texts.add( dataProvider.answerTemplate);
		}
		// cache
		this.lastOptions = sourceDataProperties;
		this.cachedTexts = texts;
		return texts;
	}

}
