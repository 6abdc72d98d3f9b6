package cz.mivonex.memo;

/**
 * A bean could not be found or created.
 */
public class BeanCreationFailure extends RuntimeException {
	public static final long serialVersionUID = 1L;

	public BeanCreationFailure(String message) {
		super(message);
	}

	public BeanCreationFailure(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The innermost cause, or null when there is no cause.
	 */
	public Throwable getRootCause() {
		Throwable rootCause = null;
		Throwable cause = getCause();
		// A cause that names itself as its cause ends the walk instead of looping forever.
		while (cause != null && cause != rootCause) {
			rootCause = cause;
			cause = cause.getCause();
		}
		return rootCause;
	}
}
