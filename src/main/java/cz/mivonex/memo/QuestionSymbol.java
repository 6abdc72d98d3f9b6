package cz.mivonex.memo;

/**
 * Symbol of a question in a template: the order of one of the other questions, or none for the
 * main question.
 */
public class QuestionSymbol extends Answerable {

	public static final QuestionSymbol EMPTY = new QuestionSymbol(null);

	public QuestionSymbol(Integer order) {
		super(order);
	}

	public Integer getNumber() {
		return from;
	}

	public Integer getQuestionId() {
		// Gives the same order value as getNumber.
		return from;
	}

	public boolean hasNumber(int number) {
		// The null order of EMPTY never matches; the null check comes first, so nothing is
		// unboxed.
		return from != null && from == number;
	}

	@Override
	public String toString() {
		return String.format("Question{%d}", from);
	}
}
