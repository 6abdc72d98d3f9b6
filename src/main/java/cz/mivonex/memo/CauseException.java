package cz.mivonex.memo;

/**
 * An export failed; the cause tells why.
 */
public class CauseException extends Exception {

	public static final long serialVersionUID = 1L;

	/**
	 * The cause is passed straight to Exception, so getCause returns it.
	 */
	public CauseException(String message, Throwable cause) {
		super(message, cause);
	}
}
