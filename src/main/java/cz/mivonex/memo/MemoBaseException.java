/*
 * A checked exception whose four constructors pass the message and cause unchanged to Exception.
 */
package cz.mivonex.memo;

public class MemoBaseException extends Exception {

    /**
     * Fixed serialization version id.
     */
    public static final long serialVersionUID = 1L;

    public MemoBaseException() {
        super();
    }

    public MemoBaseException(String message) {
        super(message);
    }

    public MemoBaseException(Throwable cause) {
        super(cause);
    }

    public MemoBaseException(String message, Throwable cause) {
        super(message, cause);
    }


}
