package cz.mivonex.memo;

/**
 * The element is not in a state that allows the operation.
 */
public class ElementStatusException extends MemoBaseException {

	public static final long serialVersionUID = 1L;

	public ElementStatusException(String message) {
		super(message);
	}
}
