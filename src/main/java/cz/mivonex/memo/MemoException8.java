/*
 * Exception subclass of MemoBaseException offering the four usual constructors, each passing
 * message and cause unchanged to the superclass.
 */
package cz.mivonex.memo;

public class MemoException8 extends MemoBaseException {

	public static final long serialVersionUID = 4029025366392702726L;

	public MemoException8() {
		super();
	}

	public MemoException8(String message) {
		super(message);
	}

	public MemoException8(Throwable cause) {
		super(cause);
	}

	public MemoException8(String message, Throwable cause) {
		super(message, cause);
	}

}
