/*
 * Serializable Question whose two constructors pass the question text and the answers, given as
 * varargs or a List, straight to Question.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.List;

public class BoldMarkup extends Question implements Serializable, ItemStateListener {

	public static final long serialVersionUID = 1L;
	
	
	public BoldMarkup(String question, String... answers) {
		super(question, answers);
	}

	public BoldMarkup(String question, List<String> answers) {
		super(question, answers);
	}
}
