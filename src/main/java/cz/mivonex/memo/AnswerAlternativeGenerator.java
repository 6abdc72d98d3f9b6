/*
 * Abstract base for multiple-choice exercises where the correct answer is picked from count
 * options. getCandidatesFor wraps the answer in a single WordMatcher2. createExercise matches the
 * context's example to get a range, asks pickCandidates for count - 1 other answers, lets the
 * subclass's buildCandidates turn them into distractors and puts the correct text at a random
 * position. scoreMatch rates how alike two answers are by shared prefix, shared suffix and length.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Exercise builder for alternative exercise = choosing the correct answer from
 * list of alternatives.
 */
public abstract class AnswerAlternativeGenerator
        extends AnswerGenerator<WordMatcher2> {

    /**
     * Total options per exercise, the correct answer included, so count - 1 other answers are
     * requested.
     */
    public final int count;

    public AnswerAlternativeGenerator(Database database, int count) {
        super(database);
        this.count = count;
    }

    @Override
    public int scoreMatch(String answer, String otherAnswer) {
        // Example: "cat" and "car" first differ at index 2, adding 6; their last characters differ
        // at once, adding 0; equal lengths add 2, for a score of 8. An empty string skips both
        // loops.
        final int aLength = answer.length();
        final int oaLength = otherAnswer.length();

        final int minLastIndex = Math.min(aLength - 1, oaLength - 1);

        int result = 0;

        for (int i = 0; i <= minLastIndex; i++) {
            if (answer.charAt(i) != otherAnswer.charAt(i)) {
                // A matching prefix counts three times as much as a matching suffix.
                result += i * 3;
                break;
            }
        }

        for (int i = 0; i <= minLastIndex; i++) {
            if (answer.charAt(aLength - 1 - i) != otherAnswer.charAt(oaLength - 1 - i)) {
                result += i;
                break;
            }
        }

        final int lengthDelta = Math.abs(oaLength - aLength);

        result += 2 - lengthDelta;

        // Past a difference of 3 the penalty grows steeply: lengths differing by 5 contribute 2 -
        // 5 - 10 = -13.
        if (lengthDelta > 3) {
            result = result - lengthDelta * 2;
        }

        return result;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<WordMatcher2> getCandidatesFor(String answer) {
        final List<WordMatcher2> result = new ArrayList<>(1);
        final WordMatcher2 matcher = new WordMatcher2(answer);
        result.add(matcher);
        return result;
    }

    @Override
    public SentenceQuizQuestion createExercise(
            AnswerContext answerContext, WordMatcher2 matcher) throws GenerationException {
        final String answer = answerContext.getExample();
        final SingleOccurrence match = matcher.createByName(answer);
        final QuizEntry alternatives =
                createAlternativeSet(answerContext, matcher, match.getRange());

        // Fewer options than count means the exercise cannot be offered, so generation fails with
        // a GenerationException.
        if (alternatives.getAnswers().size() < count) {
            throw new GenerationException(
                    String.format("Not enough alternative items %s for %s",
                            count, answerContext));
        }

        return new SentenceQuizQuestion(answer, alternatives);
    }

    private QuizEntry createAlternativeSet(AnswerContext answerContext, WordMatcher2 matcher,
            Range<Integer> corrRange) {
        final Set<Long> siblingIds =
                getSiblingIds(answerContext.getItem());
        final Set<String> allOtherItemsAnswers =
                answerContext.getAllAnswers();
        final Set<String> corrSelected =
                pickCandidates(matcher.getText(), siblingIds, allOtherItemsAnswers, count - 1);

        final Set<String> altAnswers = buildCandidates(matcher, corrSelected);

        final List<String> result = new LinkedList<>(altAnswers);
        // Shuffling before the correct text is inserted keeps its random index valid; that index
        // goes into the QuizEntry to mark the right option.
        Collections.shuffle(result);

        final int correctIndex = randomIndex(corrSelected.size() + 1);
        result.add(correctIndex, matcher.getText());

        // The case found in the context's text at the matched range is applied to every option,
        // the correct one included.
        final TextCase textCase = detectTextCase(answerContext.extractSpan(corrRange));
        final List<String> corrResult = applyTextCase(result, textCase);

        return new QuizEntry(corrRange, corrResult, correctIndex);
    }

    /**
     * Subclass hook that turns the picked answers into the distractor strings placed beside the
     * correct text.
     */
    public abstract Set<String> buildCandidates(WordMatcher2 matcher, Set<String> corrSelected);
}
