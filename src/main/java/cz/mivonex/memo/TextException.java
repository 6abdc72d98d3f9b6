/*
 * MemoException subtype that carries only a message.
 */
package cz.mivonex.memo;

public class TextException extends MemoException {

	public static final long serialVersionUID = 1L;

	public TextException(String message) {
		super(message);
	}

}
