/*
 * Marks XML parsing failures, carrying a message and an optional cause up to MemoException.
 */
package cz.mivonex.memo;

public class XmlParseException extends MemoException {
	/**
	 * UID
	 */
	public static final long serialVersionUID = 1L;
	
	public XmlParseException(String message) {
		super(message);
	}
	public XmlParseException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
