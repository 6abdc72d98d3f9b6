/*
 * Choice list of answers with the index of the correct one, plus an integer range; toString shows
 * all three.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public class QuizEntry extends ChoiceList implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Serialized with the entry, so the Range and its values must be serializable or writing
	 * throws NotSerializableException.
	 */
	public final Range<Integer> range;

	public QuizEntry(Range<Integer> range, List<String> answers, int correctAnswerIndex) {
		super(answers, correctAnswerIndex);
		this.range = range;
	}

	public Range<Integer> getRange() {
		return range;
	}

	@Override
	public String toString() {
		return String.format("SentenceQuizEntry [range=%s, answers=%s, correctAnswerIndex=%s]",
                range, getAnswers(), getCorrectAnswerIndex());
	}
}
