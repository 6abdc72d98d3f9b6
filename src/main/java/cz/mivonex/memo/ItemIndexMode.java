/*
 * Builds a sentence quiz question for a phrasal verb with two multiple-choice entries, one for the
 * verb and one for its particle. createExercise first splits every accepted answer into a verb and
 * particle words, so that no distractor can also be a correct answer. The two option builders then
 * draw random distractors and insert the correct option at a random position. Each entry's size is
 * checked against the configured count, and a GenerationException is thrown when it falls short.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ItemIndexMode extends AnswerGenerator<PhrasalVerb> {

    /**
     * Total options per verb entry, including the correct one; getCount reports this value.
     */
    public final int alternativeVerbCount;
    public final int alternativePrepositionCount;

    public ItemIndexMode(Database source, int alternativeVerbCount, int alternativePrepositionCount) {
        super(source);
        this.alternativeVerbCount = alternativeVerbCount;
        this.alternativePrepositionCount = alternativePrepositionCount;
    }

    @Override
    public String cleanText(String text) {
        return TextUtils.firstWord(text);
    }

    @Override
    public int getCount() {
        return alternativeVerbCount;
    }

    @Override
    public List<PhrasalVerb> getCandidatesFor(String key) throws PrefixedException {
        // Candidates are the phrasal verb built from the trimmed key, followed by all of its
        // conjugated forms.
        List candidates = new LinkedList<>();
        final Verb<PhrasalVerb> phrasalVerb = new PhrasalVerb(key.trim());
        candidates.add(phrasalVerb);
        candidates.addAll(phrasalVerb.conjugate());
        return candidates;
    }

    @Override
    public SentenceQuizQuestion createExercise(AnswerContext request, final PhrasalVerb selectedVerb) throws GenerationException {
        String text = request.getExample();
        VerbMatch position = selectedVerb.createByName(text);
        Set<String> targetAnswers = request.getAllAnswers();
        Set<String> targetVerbs = new HashSet<>(targetAnswers.size());
        Set<String> targetPrepositions = new HashSet<>(targetAnswers.size());
        for (String targetAnswer : targetAnswers) {
            // The split is at the first space, so "give up on" yields the verb "give" and the
            // particles "up" and "on". idx <= 0 rejects answers with no space and answers that
            // start with a space.
            int idx = targetAnswer.indexOf(' ');
            if (idx <= 0) {
                throw new GenerationException("Missing space in phrasal verb: " + targetAnswer);
            }
            targetVerbs.add(targetAnswer.substring(0, idx));
            String preposition = targetAnswer.substring(idx + 1);
            targetPrepositions.addAll(TextUtils.splitOn(preposition, new char[]{' '}));
        }
        // The case is read from the text at the verb's position, so that every verb option is
        // inflected to match the sentence.
        TextCase textCase = detectTextCase(request.extractSpan(position.getFirst()));

        QuizEntry verbSet = createVerbOptions(selectedVerb, position.getFirst(), textCase, targetVerbs);
        if (verbSet.getAnswers().size() < alternativeVerbCount) {
            throw new GenerationException(String.format("Not enough alternative verbs %s for %s", alternativeVerbCount, request));
        }

        QuizEntry prepositionSet = createPrepositionOptions(selectedVerb, position.getSecond(), targetPrepositions);
        if (prepositionSet.getAnswers().size() < alternativePrepositionCount) {
            throw new GenerationException(String.format("Not enough alternative prepositions %s for %s", alternativePrepositionCount, request));
        }

        return new SentenceQuizQuestion(text, verbSet, prepositionSet);
    }

    private QuizEntry createVerbOptions(final PhrasalVerb selectedVerb, Range<Integer> position, TextCase textCase, Set<String> targetVerbs) {
        Set<String> baseForms = new LinkedHashSet<>(alternativeVerbCount);

        // Collects count minus one distinct distractors; the LinkedHashSet drops repeated draws
        // and keeps their drawing order. Verbs that match an accepted answer are skipped.
        while (baseForms.size() < alternativeVerbCount - 1) {
            String verb = EnglishWordForms.randomVerb();
            if (!containsMatch(targetVerbs, verb)) {
                baseForms.add(verb);
            }
        }

        final VerbForm form = selectedVerb.getForm();
        List<String> options = new ArrayList<>(alternativeVerbCount);
        for (String baseForm : baseForms) {
            options.add(inflect(baseForm, form, textCase));
        }
        // The list now holds count minus one entries, so any index from 0 to count minus one is a
        // valid insert position. With count 4, three distractors are drawn and the correct verb
        // can land at 0, 1, 2 or 3.
        int correctIndex = randomIndex(alternativeVerbCount);
        // The correct option is the selected verb's root inflected with a null form and the
        // detected case, whereas the distractors take the selected verb's form.
        options.add(correctIndex, inflect(selectedVerb.getRoot(), null, textCase));

        return new QuizEntry(position, options, correctIndex);
    }

    private QuizEntry createPrepositionOptions(final PhrasalVerb selectedVerb, Range<Integer> position, Set<String> targetPrepositions) {
        List<String> options = new ArrayList<>(alternativePrepositionCount);
        while (options.size() < alternativePrepositionCount - 1) {
            String particle = PhrasalVerbs.randomParticle();
            // The list itself serves as the duplicate check here. A particle is also rejected when
            // it matches any particle of an accepted answer.
            if (!options.contains(particle) && !containsMatch(targetPrepositions, particle)) {
                options.add(particle);
            }
        }
        int correctIndex = randomIndex(alternativePrepositionCount);
        // The selected verb's own particle is inserted at the random index, and that index is
        // stored in the entry as the correct answer.
        options.add(correctIndex, selectedVerb.getParticle());

        return new QuizEntry(position, options, correctIndex);
    }

}
