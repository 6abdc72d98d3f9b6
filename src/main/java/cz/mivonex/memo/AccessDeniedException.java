/*
 * Exception that carries only a message, passed unchanged to MemoBaseException.
 */
package cz.mivonex.memo;

public class AccessDeniedException extends MemoBaseException {

    public static final long serialVersionUID = 1L;

    public AccessDeniedException(final String m) {
        super(m);
    }
}
