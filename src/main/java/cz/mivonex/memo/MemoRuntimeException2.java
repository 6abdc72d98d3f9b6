/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package cz.mivonex.memo;

public class MemoRuntimeException2 extends RuntimeException {

    public static final long serialVersionUID = 1L;

    public MemoRuntimeException2(String message) {
        super(message);
    }

}
