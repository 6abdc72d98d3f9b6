/*
 * Exception that carries only a message, passed to MemoBaseException.
 */
package cz.mivonex.memo;

public class MessageException extends MemoBaseException {
    public static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }
}
