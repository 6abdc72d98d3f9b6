/*
 * Unchecked exception for this package, built from a message and optionally an underlying cause.
 */
package cz.mivonex.memo;

public class MemoRuntimeException extends RuntimeException {
    public MemoRuntimeException(String msg) {
        super(msg);
    }

    public MemoRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final long serialVersionUID = -4906825139312227864L;
}
