package cz.mivonex.memo;

/**
 * Failure while reading bean definitions or building beans.
 */
public class BeanException extends Exception {
	public static final long serialVersionUID = 1L;

	/**
	 * Checked, unlike BeanCreationFailure, so callers have to handle or declare it.
	 */
	public BeanException(String message, Throwable cause) {
		super(message, cause);
	}

	public BeanException(String message) {
		super(message);
	}
}
