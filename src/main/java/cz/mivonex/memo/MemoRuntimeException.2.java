package cz.mivonex.memo;

/**
 * Unchecked wrapper that keeps the original exception as its cause.
 */
public class MemoRuntimeException extends RuntimeException {
    public static final long serialVersionUID = 1L;

    public MemoRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
