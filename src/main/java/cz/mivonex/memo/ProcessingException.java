/*
 * Signals a processing failure, passing a message id and the underlying cause to
 * MemoBaseException.
 */
package cz.mivonex.memo;

public class ProcessingException extends MemoBaseException {

	public static final long serialVersionUID = 1L;

	public ProcessingException(String messageId, Exception cause) {
		super(messageId, cause);
	}

}
