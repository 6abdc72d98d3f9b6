package cz.mivonex.memo;

/**
 * The user name is used by another user.
 */
public class UserNameTakenException extends MemoBaseException {

	public static final long serialVersionUID = 1L;

	public UserNameTakenException(String message) {
		super(message);
	}

	public UserNameTakenException(String message, String userName) {
		super(message);
		this.userName = userName;
	}

	/**
	 * Stays null when the one-argument constructor is used.
	 */
	public String userName;
}
