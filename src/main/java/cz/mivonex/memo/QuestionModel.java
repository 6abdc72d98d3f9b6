/*
 * URL template that reports the QUESTION category; its name, URL pattern and blank-space value go
 * straight to UrlTemplate.
 */
package cz.mivonex.memo;

public class QuestionModel extends UrlTemplate {

	public static final String QUESTION_TYPE = "QUESTION";
	public static final long serialVersionUID = 1L;

	public QuestionModel(final String name, final String urlPattern, final String urlBlankSpace) {
		super(name, urlPattern, urlBlankSpace);
	}

	@Override
	public String getCategory() {
		return QUESTION_TYPE;
	}

}
