/*
 * An application exception that carries a message and, optionally, the Exception that caused it,
 * both passed to its base class.
 */
package cz.mivonex.memo;

public class MemoException6 extends MemoBaseException {

    public static final long serialVersionUID = 1L;

    public MemoException6(String string) {
	super(string);
    }

    public MemoException6(String string, Exception e) {
	super(string, e);
    }

}
