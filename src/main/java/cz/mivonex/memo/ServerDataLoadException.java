package cz.mivonex.memo;

/**
 * Loading the server's data into the local database failed; the cause tells why.
 */
public class ServerDataLoadException extends MemoBaseException {

	/**
	 * Changing this makes instances serialized before unreadable.
	 */
	public static final long serialVersionUID = 1L;

	public ServerDataLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
