/*
 * Abstract checked-exception base, constructed with or without a message.
 */
package cz.mivonex.memo;

public abstract class MemoException2 extends Exception {
    public static final long serialVersionUID = 1L;

    public MemoException2() {
        super();
    }

    public MemoException2(String message) {
        super(message);
    }
}
