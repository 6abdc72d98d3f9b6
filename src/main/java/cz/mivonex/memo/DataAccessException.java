package cz.mivonex.memo;

/**
 * Unchecked exception carrying a message and its cause.
 */
public class DataAccessException extends RuntimeException {

    public static final long serialVersionUID = 1L;

    /**
     * Creates new instance.
     *
     * @param message error message
     * @param cause actual cause
     */
    public DataAccessException(String message, Throwable cause) {
        // Unchecked, so callers are not forced to declare or catch it.
        super(message, cause);
    }

}
