package cz.mivonex.memo;

import java.util.Collection;

/**
 * None of the item's answers is found in its example sentence.
 */
public class NoAnswerException extends MemoException2 {

	public static final long serialVersionUID = 1L;

	public final String example;
	public final Collection<String> answers;

	public NoAnswerException(String example, Collection<String> answers) {
		// The answers print through the collection's toString, for example [run, ran], followed by
		// the example.
		super("No answer " + answers + " found in: " + example);
		this.example = example;
		this.answers = answers;
	}
}
