/*
 * A UrlTemplate built from question, answer and explanation text whose category is always the
 * constant ANSWER type.
 */
package cz.mivonex.memo;

public class AnswerQuestion extends UrlTemplate {

	public static final String ANSWER_TYPE = "ANSWER";
	public static final long serialVersionUID = 1L;

	public AnswerQuestion(final String question, final String answer, final String explanation) {
		super(question, answer, explanation);
	}

	@Override
	public String getCategory() {
		return ANSWER_TYPE;
	}

}
