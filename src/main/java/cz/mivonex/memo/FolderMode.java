/*
 * Builds multiple-choice sentence exercises for a word. getCandidatesFor turns the chosen answer
 * into base and conjugated WordMatcher entries, and createExercise finds one entry in the example
 * sentence and builds the option list for it. buildAlternatives mixes distractors from
 * pickDistractors, inflected to the entry's verb form and the sentence's letter case, with the
 * correct root placed at a random slot. The count field sets how many options an exercise needs,
 * and an exercise with fewer options is rejected.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Generates multiple-choice alternatives from the word forms of the selected answer.
 */
public class FolderMode extends AnswerGenerator<WordMatcher> {

    public final int count;

    public FolderMode(Database database, int count) {
        super(database);
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public List<WordMatcher> getCandidatesFor(String selectedAnswer) throws PrefixedException {
        List<WordMatcher> candidates = new LinkedList<WordMatcher>();
        // Only the first space-separated token is used; the rest of the answer is ignored.
        String[] parts = selectedAnswer.split(" ");

        String word = parts[0];

        // For "walk(ed)" this yields two entries, "walk" and "walked", each followed by its
        // conjugations; an opening parenthesis with no later closing one adds nothing, leaving the
        // list empty.
        int startParentheses = word.indexOf("(");
        if (startParentheses >= 0) {
            int endParentheses = word.indexOf(")", startParentheses + 1);

            if (endParentheses >= 0) {
                {
                    // word without the parenthesized part
                    String partical = word.substring(0, startParentheses) + word.substring(endParentheses + 1, word.length()).trim();
                    appendWordEntry(partical, candidates);
                }

                {
                    // word with the parenthesized part, parentheses removed
                    word = TextUtils.removeChars(word, new char[] { '(', ')' });
                    word = word.trim();
                    appendWordEntry(word, candidates);
                }
            }
        } else {
            appendWordEntry(word, candidates);
        }

        return candidates;
    }

    /**
     * Adds the trimmed base word first, then every form that its conjugate call returns.
     */
    public void appendWordEntry(String word, List<WordMatcher> candidates) throws PrefixedException {
        WordMatcher baseEntry = new WordMatcher(word.trim());
        candidates.add(baseEntry);
        List<WordMatcher> conjugation = baseEntry.conjugate();
        candidates.addAll(conjugation);
    }

    @Override
    public SentenceQuizQuestion createExercise(AnswerContext request, WordMatcher exerciseEntry)
            throws GenerationException {

        String question = request.getExample();

        SingleOccurrence entry = exerciseEntry.createByName(question);
        Range<Integer> selectionRange = entry.getRange();
        QuizEntry alternativeSet = buildAlternatives(request, exerciseEntry, selectionRange);

        if (alternativeSet.getAnswers().size() < count) {
            throw new GenerationException(String.format("Not enough alternative items %s for %s", count, request));
        }

        return new SentenceQuizQuestion(question, alternativeSet);
    }

    private QuizEntry buildAlternatives(AnswerContext request, WordMatcher exerciseEntry,
            Range<Integer> exerciseSelectionRange) {
        {
            String exerciseText = request.extractSpan(exerciseSelectionRange);
            TextCase rightCase = detectTextCase(exerciseText);

            // Sibling item ids go to pickDistractors as the excluded set, and every known answer
            // is passed as the words a filler verb must not match.
            Set<Long> questionPath = getSiblingIds(request.getItem());
            Set<String> matchesWith = request.getAllAnswers();
            Set<String> candidates = pickDistractors(request.getSelectedAnswer(), questionPath, matchesWith);
            VerbForm newForm = exerciseEntry.getForm();
            List<String> alternatives = new ArrayList<String>(count);
            for (String candidate : candidates) {
                String inflected = inflect(candidate, newForm, rightCase);
                alternatives.add(inflected);
            }

            // inject right answer at a random position
            int index = randomIndex(alternatives.size() + 1);
            String rightAnswer = exerciseEntry.getRoot();
            // The root is inflected with a null verb form, whereas each distractor takes the
            // entry's form.
            rightAnswer = inflect(rightAnswer, null, rightCase);
            alternatives.add(index, rightAnswer);
            QuizEntry alternativeSet = new QuizEntry(exerciseSelectionRange, alternatives, index);
            return alternativeSet;
        }
    }

    public Set<String> pickDistractors(String selectedAnswer, Set<Long> excluded, Collection<String> candidates) {
        // Asks pickCandidates for count / 2 real alternatives, then adds random verbs that match
        // no known answer until there are count - 1; with count 5 that means 2 requested and 4 in
        // total. The set drops repeated draws, so a duplicate verb does not count toward the
        // total.
        Set<String> alternatives = new HashSet<String>(count - 1);
        Collection<String> realAlternatives = pickCandidates(selectedAnswer, excluded, candidates, count / 2);
        alternatives.addAll(realAlternatives);
        while (alternatives.size() < count - 1) {
            String fake = EnglishWordForms.randomVerb();
            if (!containsMatch(candidates, fake)) {
                alternatives.add(fake);
            }
        }

        return alternatives;
    }

    @Override
    public String cleanText(String text) {
        return text;
    }
}
