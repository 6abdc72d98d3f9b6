package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;

import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Object to hold question/answer from SuperMemo.
 */
public class QuestionAnswer {

	public java.lang.String question;
	public java.lang.String answer;

	/**
	 * Returns question
	 * 
	 * @return question
	 */
	public java.lang.String getQuestion() {
		return question;
	}

	/**
	 * Returns question answer
	 * 
	 * @return answer
	 */
	public java.lang.String getAnswer() {
		return answer;
	}

	/**
	 * Sets question
	 * 
	 * @param question question to set
	 */
	public void setQuestion(final String question) {
		this.question = question;
	}

	/**
	 * Sets answer
	 * 
	 * @param answer answer to set
	 */
	public void setAnswer(final String answer) {
		this.answer = answer;
	}
	
	public static final String JiBX_bindingList = "|cz.mivonex.memo.schema.supermemo.JiBX_bindingFactory|";

	/**
	 * Test method.
	 *
	 * @param ictx unmarshalling context
	 * @return <code>true</code> if parser is at Question or Answer element, <code>false</code> if not
	 * @throws JiBXException on unmarshalling error
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ictx) throws
		JiBXException {
		// Matches when the parser is at either element, so a record starting with Answer also
		// passes.
		return ictx.isAt(null, "Question") || ictx.isAt(null, "Answer");
	}

	/**
	 * Returns given instance or a new one if none given.
	 *
	 * @param obj existing object
	 * @return object instance
	 */
	public static QuestionAnswer ensureInstance(QuestionAnswer obj, UnmarshallingContext ictx) {
		// ictx is not used; an existing instance is returned as is.
		if (obj == null) {
			return new QuestionAnswer();
		} else {
			return obj;
		}
	}
	
	/**
	 * Marshalling method.
	 *
	 * @param obj object to be marshalled
	 * @throws JiBXException on marshalling error
	 */
	public static void marshal(QuestionAnswer obj, MarshallingContext ictx) throws JiBXException {
    	ictx.pushObject(obj);

		// Question is written before Answer. unmarshal reads them in the same order, so change
		// both together.
		ictx.element(0, "Question", obj.getQuestion());
		ictx.element(0, "Answer", obj.getAnswer());
		ictx.popObject();
	}

	/**
	 * Unmarshalling method.
	 *
	 * @return Object instance
	 * @throws JiBXException on unmarshalling error
	 */
	public static QuestionAnswer unmarshal(QuestionAnswer obj, UnmarshallingContext ictx) throws JiBXException {
		// obj must be non-null. Both elements are read in this fixed order, and the push must stay
		// paired with popObject.
		ictx.pushTrackedObject(obj);

		obj.setQuestion(ictx.parseElementText(null, "Question"));
		obj.setAnswer(ictx.parseElementText(null, "Answer"));
		ictx.popObject();

		return obj;
	}
	
}
