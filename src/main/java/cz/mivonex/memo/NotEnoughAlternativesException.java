/*
 * Reports a word for which too few alternatives were found, carrying that word and the answers
 * collected for it.
 */
package cz.mivonex.memo;

import java.util.Collection;

public class NotEnoughAlternativesException extends MemoException2 {

	public static final long serialVersionUID = 1L;

	public final String word;

	public final Collection<String> answers;

	public NotEnoughAlternativesException(String word, Collection<String> answers) {
		this.word = word;
		this.answers = answers;
	}

	public Collection<String> getAnswers() {
		return answers;
	}

	public String getWord() {
		return word;
	}

	@Override
	public String getMessage() {
		// Both values are concatenated in, the collection through its toString.
		return "Not enough alternatives was found for: " + word + ", answers: " + answers;
	}
}
