/*
 * Holds the candidate answers and the position of the correct one. getIndex and
 * getCorrectAnswerIndex return the same value, and getText and render read the list by position.
 * The position is not checked when the object is built, so a bad one fails only when read, with
 * IndexOutOfBoundsException from the list.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

/**
 * Answers to choose from, one of them correct.
 */
public class ChoiceList implements Serializable {

	public static final long serialVersionUID = 1L;

	public final List<String> answers;
	public final int correctAnswerIndex;

	public ChoiceList(List<String> answers, int correctAnswerIndex) {
		this.answers = answers;
		this.correctAnswerIndex = correctAnswerIndex;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public int getCorrectAnswerIndex() {
		return correctAnswerIndex;
	}

	/**
	 * Index of the correct answer.
	 */
	public int getIndex() {
		return correctAnswerIndex;
	}

	/**
	 * Text of the correct answer.
	 */
	public String getText() {
		return answers.get(correctAnswerIndex);
	}

	public String render(int index) {
		return answers.get(index);
	}

	@Override
	public String toString() {
		return String.format("ChoiceList [answers=%s, correctAnswerIndex=%s]", answers, correctAnswerIndex);
	}
}
