/*
 * Exception carrying a message and, optionally, an underlying cause, both passed to
 * MemoBaseException.
 */
package cz.mivonex.memo;

public class MemoException4 extends MemoBaseException {
	public static final long serialVersionUID = 1;

	public MemoException4(final String message) {
		super(message);
	}

	public MemoException4(final String message, final Exception e) {
		super(message, e);
	}
}
