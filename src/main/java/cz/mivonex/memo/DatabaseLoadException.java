package cz.mivonex.memo;

/**
 * A server user or database cannot be loaded into the local repository.
 */
public class DatabaseLoadException extends MemoBaseException {

	public static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; no cause is attached.
	 */
	public DatabaseLoadException(String message) {
		super(message);
	}
}
