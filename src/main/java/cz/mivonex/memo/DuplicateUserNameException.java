package cz.mivonex.memo;

/**
 * More users than one have the same name.
 */
public class DuplicateUserNameException extends MemoBaseException {

	public static final long serialVersionUID = 1L;

	public DuplicateUserNameException(String message) {
		super(message);
	}

	public DuplicateUserNameException(String message, String userName) {
		super(message);
		this.userName = userName;
	}

	/**
	 * Null when created with the message-only constructor.
	 */
	public String userName;
}
