package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;
import cz.mivonex.memo.entity.database.DatabaseIndexes;
import cz.mivonex.memo.entity.element.Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Generates exercises and choice lists for items from their examples and answers.
 * @param <E> Type of the answer creators used by this instance
 */
public abstract class AnswerGenerator<E extends NamedItemFactory<?>> implements ItemRepository {

	/**
	 * Maximum number of the generated choice list candidates. These Candidates are then shuffled and used to generate
	 * the multiple choices.
	 */
	public static final int MAX_CANDIDATES = 100;

	/**
	 * The source of the example data for the solutions of this generator.
	 */
	public final Database database;

	/**
	 * Shared by the random picks in this generator; it is not synchronized, so concurrent callers
	 * share one sequence.
	 */
	public final Random random;
	/**
	 * Lazily filled by getAnswerMap or replaced by setLabels; getCleanedAnswers rewrites its
	 * arrays in place, so every later reader sees cleaned texts.
	 */
	public Map<Long, String[]> answerCache;

	/**
	 * Construct the answer generator with required parameters.
	 * @param database The source of the answer examples
	 */
	public AnswerGenerator(Database database) {
		this.database = database;
		this.random = new Random();
	}

	/**
	 * Get list of the examples that can be used to make specific answers using the answer engine.
	 * @param item the item to get examples
	 * @return list of examples
	 * @throws ItemDataException when item can not be used for the answer generation
	 */
	private List<String> getUsableExamples(Item item) throws ItemDataException {
		List<String> examples = item.getData().getExampleList();
		if (examples.isEmpty()) throw new ItemDataException(item.getData(), "No example");
		List<String> result = new ArrayList<>(examples.size());
		for (String example : examples) {
			// Examples containing "- " are skipped and never chosen as an exercise; if every
			// example is skipped, the item is rejected below.
			if (example.contains("- ")) {
				continue;
			}
			result.add(example);
		}
		if (result.isEmpty()) throw new ItemDataException(item.getData(), "No usable example");
		return result;
	}

	/**
	 * Get answers for the item with specified ID, each of them cleaned by {@link #cleanText(String)}. The cached array
	 * is modified in place.
	 * @param itemId item to get associated answers
	 * @return the associated answers, null when not available
	 */
	private String[] getCleanedAnswers(long itemId) {
		// Cleaning is repeated on each call, so cleanText must give the same result when applied
		// to already cleaned text.
		String[] answers = getAnswerMap().get(itemId);
		if (answers != null) {
			for (int i = 0; i < answers.length; i++) {
				answers[i] = cleanText(answers[i]);
			}
		}
		return answers;
	}

	/**
	 * Higher scores mean a wrong answer looks more like the correct one. The same first letter
	 * adds 5. A length gap of 3 or 4 costs twice the gap, and a gap above 4 costs four times the
	 * gap, so a gap of 5 gives -20.
	 */
	public int scoreMatch(String companion, String normalizedTarget) {
		int score = 0;
		// The companion must be non-empty, or charAt(0) throws.
		if (normalizedTarget.length() > 0 && companion.charAt(0) == normalizedTarget.charAt(0)) score += 5;
		int distance = Math.abs(normalizedTarget.length() - companion.length());
		if (distance > 2) {
			score -= distance * 2;
			if (distance > 4) {
				score -= distance * 2;
			}
		}
		return score;
	}

	/**
	 * Make first letters of all specified words capital case.
	 * @param words the words to capitalize
	 * @return the capitalized words
	 */
	public List<String> capitalizeAll(List<String> words) {
		List<String> result = new ArrayList<>(words.size());
		for (String word : words) {
			result.add(Strings.capitalize(word));
		}
		return result;
	}

	/**
	 * Split specified list of possible answers by '/' characters and among '(' and ')' characters.
	 *  @param toSplit
	 *            the list of possible answers to split
	 * @return split alternatives
	 */
	public List<String> splitAlternatives(List<String> toSplit) {
		List<String> result = new LinkedList<>();
		for (String source : toSplit) {
			for (String part: TextUtils.optionalPartVariants(source, '(' , ')')) {
				result.addAll(TextUtils.splitByDelimiter(part, '/'));
			}
		}
		return result;
	}

	/**
	 * Apply uppercase to the specified list of alternative solutions.
	 * @param toUpper
	 *            the list of possible solutions to convert
	 * @return the upper cased words
	 */
	public List<String> toUpperCaseAll(List<String> toUpper) {
		List<String> result = new ArrayList<>(toUpper.size());
		for (String source : toUpper) {
			result.add(source.toUpperCase());
		}
		return result;
	}

	/**
	 * Get a random index of a possible answers list.
	 * @param answersSize the size of the list, must be greater than zero
	 * @return the index of the answer item
	 */
	public int randomIndex(int answersSize) {
		// The method needs a size above zero; nextInt throws on zero or a negative size.
		return answersSize == 1 ? 0 : random.nextInt(answersSize);
	}

	/**
	 * Get new generated solution of the given item.
	 * @param item the item to get details
	 * @return random solution of the specified item
	 * @throws GenerationException when any solution generating exception occured
	 * @throws PrefixedException when the answer candidates can not be listed
	 * @throws ItemDataException when any data associated with the item is not valid (e.g. missing example)
	 * @throws NoAnswerException when no answer associated with the example can be found
	 */
	@Override
	public SentenceQuizQuestion getDetail(Item item)
			throws GenerationException, PrefixedException, ItemDataException, NoAnswerException {
		// Extract item information
		List<String> answers = getExampleWords(item);
		List<String> usables = getUsableExamples(item);

		// Pick one example exercise randomly
		String chosenExample = usables.get(randomIndex(usables.size()));
		SentenceQuizQuestion result = buildAnswer(item, chosenExample, answers);
		return result;
	}

	/**
	 * Get map from item IDs to possible actual language forms. Cached from the database on the first request.
	 * @return map of possible language forms
	 */
	public synchronized Map<Long, String[]> getAnswerMap() {
		// Once set, the cache is returned unchanged; buildAnswerMap is called only when the cache
		// is null.
		if (answerCache != null) return answerCache;
		answerCache = buildAnswerMap(database.getIndexes());
		return answerCache;
	}

	/**
	 * Test if some of the collections is equal (match) to the specified item.
	 * @param collection the collection to test
	 * @param item the string item to compare
	 * @return true if the collection contains match
	 */
	public boolean containsMatch(Collection<String> collection, String item) {
		for (String s : collection) {
			if (Strings.matches(s, item)) return true;
		}
		return false;
	}

	@Override
	public ChoiceList getSummary(Item item) throws NotEnoughAlternativesException {
		List<String> selected = getExampleWords(item);
		// The chosen word has trailing non-letters and bracket characters removed before it
		// becomes the displayed correct answer.
		String correctAnswer = normalizeWord(selected.get(randomIndex(selected.size())));

		Set<Long> relatedItemIds = getSiblingIds(item);
		int choicesSize = getCount();
		// One slot in the list is kept for the correct answer, so only count minus one wrong
		// answers are needed.
		int required = choicesSize - 1;

		List<String> alternatives = splitAlternatives(selected);
		Set<String> candidates = pickCandidates(correctAnswer, relatedItemIds, alternatives, required);
		if (candidates.size() < required) {
			throw new NotEnoughAlternativesException(correctAnswer, candidates);
		}
		// Apply the text case of the correct answer to the wrong answers
		TextCase textCase = detectTextCase(correctAnswer);
		// The candidates are copied into a fresh list so that the correct answer can be inserted
		// into it afterwards.
		List<String> choices = applyTextCase(new ArrayList<>(candidates), textCase);

		// Insert the correct answer at a random position in the list of options
		int correctIndex = randomIndex(choicesSize);
		choices.add(correctIndex, correctAnswer);

		// Build the exercise
		return new ChoiceList(choices, correctIndex);
	}

	public String normalizeWord(String selected) {
		// Trailing text after the last letter is trimmed first, and then bracket characters are
		// removed.
		return TextUtils.removeChars(TextUtils.trimAfterLastLetter(selected), TextUtils.BRACKET_CHARS);
	}

	@Override
	public List<SentenceQuizQuestion> getHistory(Item item)
			throws GenerationException, PrefixedException, ItemDataException, NoAnswerException {
		List<String> answers = getExampleWords(item);
		List<String> usables = getUsableExamples(item);
		List<SentenceQuizQuestion> result = new ArrayList<>(usables.size());
		for (String chosenExample : usables) {
			SentenceQuizQuestion answer = buildAnswer(item, chosenExample, answers);
			result.add(answer);
		}
		return result;
	}

	/**
	 * Get IDs of the items related to the item with the specified ID.
	 * @param itemId item to check
	 * @return IDs of the related items
	 */
	public Set<Long> getRelatedItemIds(long itemId) {
		return database.getTreeStructure().getChildIds(itemId);
	}

	/**
	 * Get case of the text to install on the generated results.
	 * @param firstLetter the answer with defined case
	 * @return the requested text case
	 */
	public TextCase detectTextCase(String firstLetter) {
		if (firstLetter.length() > 0 && Character.isUpperCase(firstLetter.charAt(0))) {
			// Only ASCII letters are tested, so "ABC-1" counts as uppercase while "Abc" counts as
			// capitalized.
			if (Strings.isUpperCase(firstLetter.replaceAll("[^A-Za-z]", "")))
				return TextCase.UPPERCASE;
			else
				return TextCase.CAPITALIZED;
		} else {
			return TextCase.LOWERCASE;
		}
	}

	/**
	 * Get list of the existing example words.
	 * @param item the item to get words
	 * @return all word solutions of the item
	 */
	public List<String> getExampleWords(Item item) {
		QuestionAnswerPair example = item.getTextStyle();
		ItemKey key = example.getQuestion();
		return example.getAnswer().getAnswersOfQuestion(key.getNumberedQuestions().get(0));
	}

	/**
	 * Get IDs of the items that have the same parent item.
	 * @param item the item to get the siblings of
	 * @return IDs of the item's siblings without the ID of the specified item
	 */
	public Set<Long> getSiblingIds(Item item) {
		Set<Long> parentIds = getRelatedItemIds(item.getParent().getId());
		// This changes the set returned by the hierarchy; whether that touches shared data depends
		// on getChildIds.
		parentIds.remove(item.getId());
		return parentIds;
	}

	/**
	 * Generate an answer item for the given element with the element's parent known.
	 * @param item the element to build the answer
	 * @param chosenExample the chosen example exercise
	 * @param allExamples the list of all the item's exercises
	 * @return the built answer
	 * @throws GenerationException when any solution generating exception occured
	 * @throws NoAnswerException when no answer associated with the example can be found
	 */
	private SentenceQuizQuestion buildAnswer(Item item, String chosenExample, List<String> allExamples)
			throws GenerationException, PrefixedException, NoAnswerException {
		AnswerContext context = new AnswerContext(item, chosenExample, allExamples);
		E answerCreator = selectAnswer(context);
		SentenceQuizQuestion result = createExercise(context, answerCreator);
		return result;
	}

	/**
	 * Choose appropriate item result instance seed that can build a non-null result answer for the specified item.
	 * @param context the context to choose the result from
	 * @return instance ready to build result for this element in this context
	 * @throws PrefixedException when the answer candidates can not be listed
	 * @throws NoAnswerException when no correct answer from example text can be found
	 */
	public E selectAnswer(AnswerContext context) throws PrefixedException, NoAnswerException {
		// HashMap iteration order is not defined, so when several answer words work, which one
		// gets picked is not fixed.
		for (Map.Entry<String, Integer> entry : context.getAnswerIndex().entrySet()) {
			List<E> candidates = getCandidatesFor(entry.getKey());
			for (E candidate : candidates) {
				// A creator qualifies when it builds a non-null result from the example text; the
				// first one that succeeds is used.
				if (candidate.createByName(context.getExample()) != null) {
					context.chooseAnswer(entry.getValue());
					return candidate;
				}
			}
		}
		// None of the candidates was able to build an answer
		throw new NoAnswerException(context.getExample(), context.getAllAnswers());
	}

	/**
	 * Get list of the candidates used to build results for the specified solution.
	 * @param answerWord the chosen answer word to get the candidates
	 * @return candidates that can be used to build an answer for the given answer word
	 * @throws PrefixedException when the candidates can not be listed
	 */
	public abstract List<E> getCandidatesFor(String answerWord) throws PrefixedException;

	/**
	 * Build the exercise for the specified context using the given creator.
	 * @param context the context of the item, create method must be used only with the element and this context
	 * @param creator the creator to build resulting exercise
	 * @return item exercise
	 * @throws GenerationException when any solution generating exception occured
	 */
	public abstract SentenceQuizQuestion createExercise(AnswerContext context, E creator) throws GenerationException;

	/**
	 * Conjugate a verb (infinitive) to the specified form.
	 * @param answerWord the verb in the infinitive
	 * @param form the form to conjugate to
	 * @return conjugated verb
	 */
	public String conjugate(String answerWord, VerbForm form) {
		if (form == VerbForm.INFINITIVE) return answerWord;
		if (form == VerbForm.GERUND) return EnglishWordForms.toIngForm(answerWord);
		if (form == VerbForm.THIRD_PERSON) return EnglishWordForms.toThirdPersonForm(answerWord);
		if (form == VerbForm.PAST_TENSE) {
			String[] pastSimples = IrregularVerbs.getPastSimples(answerWord);
			// Regular conjugation is the fallback when no irregular form is known; the first
			// irregular form wins when there are several.
			if (pastSimples == null || pastSimples.length <= 0) {
				return EnglishWordForms.toPastForm(answerWord);
			}
			return pastSimples[0];
		}
		if (form == VerbForm.PAST_PARTICIPLE) {
			String[] pastParticiples = IrregularVerbs.getPastParticiples(answerWord);
			if (pastParticiples == null || pastParticiples.length <= 0) {
				// The same regular past form serves as the past participle fallback.
				return EnglishWordForms.toPastForm(answerWord);
			}
			return pastParticiples[0];
		}
		throw new IllegalStateException("Unsupported form: " + form);
	}

	/**
	 * Make an inflection of the word using desired verb form and text case.
	 * @param answerWord original word
	 * @param form verb form to use
	 * @param textCase the text case to use
	 * @return the inflected word
	 */
	public String inflect(String answerWord, VerbForm form, TextCase textCase) {
		if (form != null) {
			answerWord = conjugate(answerWord, form);
		}
		// LOWERCASE and null leave the word as conjugated; UPPERCASE is rejected.
		if (textCase ==  TextCase.CAPITALIZED) {
			return Strings.capitalize(answerWord);
		}
		if (textCase == TextCase.UPPERCASE) {
			throw new IllegalStateException("Unsupported uppercase verbs");
		}
		return answerWord;
	}

	/**
	 * Returns at most the required number of distinct wrong answers, and fewer when there are not
	 * enough candidates; the caller checks the count.
	 */
	public Set<String> pickCandidates(String correctAnswer, Set<Long> relatedItemIds, Collection<String> alternatives, int required) {
		List<Long> relatedShuffledIds = new ArrayList<>(relatedItemIds);
		// Shuffling the sibling order changes which items fill the 100-candidate cap first.
		Collections.shuffle(relatedShuffledIds);

		// Generate a random wrong answers
		List<ScoredText> obstacles = collectCandidates(
				relatedShuffledIds, alternatives, correctAnswer.toLowerCase());

		// Pick required number of wrong answers
		Collections.sort(obstacles);
		// Take just some random items around the most similar items
		int neededSimilaritiesSize = required * 2;
		// Only the best-scoring required × 2 candidates are kept, so with 3 needed the picks come
		// at random from the top 6.
		if (obstacles.size() > neededSimilaritiesSize) {
			obstacles = obstacles.subList(0, neededSimilaritiesSize);
		}
		// Generate a different wrong answers
		Set<String> allChoices = new LinkedHashSet<>(required);
		while (allChoices.size() < required && !obstacles.isEmpty()) {
			// Removing each pick means the loop ends even when duplicate texts stop the set from
			// growing.
			allChoices.add(obstacles.remove(random.nextInt(obstacles.size())).getText());
		}
		return allChoices;
	}

	/**
	 * Collect candidates of the wrong answers that can be used as a list.
	 * @param ids array of ID's of the other items
	 * @param alternatives list of the correct alternative solutions of the same item
	 * @param normalizedTarget normalized correct solution
	 * @return candidates for wrong answers
	 */
	private List<ScoredText> collectCandidates(List<Long> ids, Collection<String> alternatives, String normalizedTarget) {
		List<ScoredText> result = new ArrayList<>(MAX_CANDIDATES);
		Set<String> added = new HashSet<>();
		for (Long id : ids) {
			String[] owners = getCleanedAnswers(id);
			if (owners == null) continue;
			for (String companion : owners) {
				// Texts matching any correct alternative are left out, and so are texts that were
				// already added.
				if (containsMatch(alternatives, companion) || added.contains(companion)) continue;
				int score = scoreMatch(companion.toLowerCase(), normalizedTarget);
				result.add(new ScoredText(companion, score));
				added.add(companion);
				if (result.size() >= MAX_CANDIDATES) return result;
			}
		}
		return result;
	}

	public List<String> applyTextCase(List<String> choices, TextCase textCase) {
		// Lowercase choices stay as they are and are not lowercased.
		if (textCase == TextCase.LOWERCASE) {
		} else if (textCase == TextCase.UPPERCASE) {
			choices = toUpperCaseAll(choices);
		} else if (textCase == TextCase.CAPITALIZED) {
			choices = capitalizeAll(choices);
		} else {
			throw new IllegalArgumentException("Undefined text case: " + textCase);
		}
		return choices;
	}

	public static Map<Long, String[]> buildAnswerMap(DatabaseIndexes indexes) {
		List<DatabaseIndexes.ItemTexts> all = indexes.getItemTexts(DatabaseIndexes.DataType.ANSWERS);
		Map<Long, String[]> result = new HashMap<>(all.size());
		for (DatabaseIndexes.ItemTexts labels : all) {
			// When an item ID appears twice, the later texts replace the earlier ones.
			result.put(labels.getItemId(), labels.getTexts());
		}
		return result;
	}

	/**
	 * Applies the map of item labels to be used for generating plausible answers.
	 * @param labels the labels to use
	 */
	@Override
	public void setLabels(Map<Long, String[]> labels) {
		// Replaces the lazily built cache; the caller's arrays are then cleaned in place on use.
		this.answerCache = labels;
	}

	/**
	 * Normalize text chosen from the example sentence to make a solution, the first strongly meaningful word found.
	 * @param text
	 *            the text to clean
	 * @return the normalized word
	 */
	public abstract String cleanText(String text);

	public abstract int getCount();

	protected static class ScoredText implements Comparable<ScoredText> {

		public final String text;
		public final int level;

		public ScoredText(String text, int level) {
			this.text = text;
			this.level = level;
		}

		@Override
		public int compareTo(ScoredText another) {
			// Levels are bounded small scores, so the subtraction cannot overflow. Equality
			// depends only on the text, which makes it inconsistent with compareTo.
			return another.level - level; // Descending order
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null) return false;
			if (ScoredText.class != obj.getClass()) return false;
			ScoredText other = (ScoredText) obj;
			if (text == null) {
				if (other.text != null) return false;
			} else if (!text.equals(other.text)) return false;
			return true;
		}

		public int getLevel() {
			return level;
		}

		public String getText() {
			return text;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((text == null) ? 0 : text.hashCode());
			return result;
		}

		@Override
		public String toString() {
			return String.format("%s: %d", text, level);
		}
	}

	protected enum TextCase {
		LOWERCASE, UPPERCASE, CAPITALIZED
	}

	/**
	 * Answer context.
	 */
	protected static class AnswerContext {

		public final String example;
		public final Map<String, Integer> answerIndex;
		public final List<String> answers;
		public final Item item;

		/** Answer selected from example by calling the context */
		public String selectedAnswer;

		public AnswerContext(Item item, String example, List<String> allAnswers) {
			this.item = item;
			this.example = example;
			this.answers = new ArrayList<>();
			this.answerIndex = new HashMap<>();
			for (int i = 0; i < allAnswers.size(); ++i) {
				// Get first word of the specified answer
				String answer = TextUtils.firstToken(allAnswers.get(i));
				answers.add(answer);
				// The key is the first token, mapped to its position in the original list. Bracket
				// expansions are added as extra keys that point to the same position.
				indexAnswer(answerIndex, answer, i);
			}
		}

		private void indexAnswer(Map<String, Integer> answerIndex, String answer, int position) {
			if (answer.indexOf('(') >= 0) {
				for (String optional : TextUtils.optionalPartVariants(answer, '(', ')')) {
					answerIndex.put(optional, position);
				}
			}
			answerIndex.put(answer, position);
		}

		public void chooseAnswer(int position) {
			this.selectedAnswer = answers.get(position);
		}

		public Map<String, Integer> getAnswerIndex() {
			return answerIndex;
		}

		public Set<String> getAllAnswers() {
			return answerIndex.keySet();
		}

		public String getExample() {
			return example;
		}

		public String getSelectedAnswer() {
			return selectedAnswer;
		}

		public Item getItem() {
			return item;
		}

		public String extractSpan(Range<Integer> range) {
			// The range end is inclusive, hence the +1.
			return example.substring(range.getStart(), (int) range.getTo() + 1);
		}

		@Override
		public String toString() {
			return String.format("%s, example=%s, answer=%s, allAnswers=%s]",
					item.getLabel(), example, selectedAnswer, getAllAnswers());
		}
	}

}
