package cz.mivonex.memo;

import java.util.List;

/**
 * A question text with its list of accepted answers.
 */
public interface Question {
	String getText();
	
	List<String> getAnswers();
}
