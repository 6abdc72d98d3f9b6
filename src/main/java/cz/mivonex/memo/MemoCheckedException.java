package cz.mivonex.memo;

/**
 * Checked exception type for the application, with a message and an optional cause.
 */
public class MemoCheckedException extends XmlParseException {

    /** The constant serialVersionUID. (Value is 1) */
    public static final long serialVersionUID = 1L;

    /**
     * Constructor for MemoCheckedException.
     * @param message String
     */
    public MemoCheckedException(final String message) {
        super(message);
    }
	
	/**
	 * Constructor for MemoCheckedException.
	 * @param message String
	 * @param cause Throwable
	 */
	public MemoCheckedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
