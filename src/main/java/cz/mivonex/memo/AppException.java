/*
 * Application exception built on XmlParseException, passing the message and an optional cause on
 * to the parent constructors.
 */
package cz.mivonex.memo;

public class AppException extends XmlParseException {

	public static final long serialVersionUID = 1L;

	public AppException(String message) {
		super(message);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
