/*
 * Subclass of MemoException that only forwards a message, and optionally a cause, to its
 * superclass.
 */
package cz.mivonex.memo;

public class MemoException9 extends MemoException{
	public static final long serialVersionUID = 1L;

	public MemoException9(String message) {
		super(message);
	}
	
	public MemoException9(String message,Throwable cause) {
		super(message,cause);
	}

}
