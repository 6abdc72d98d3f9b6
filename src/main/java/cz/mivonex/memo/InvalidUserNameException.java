package cz.mivonex.memo;

/**
 * The user name is empty or contains characters that a user name can not have.
 */
public class InvalidUserNameException extends MemoException3 {

	/**
	 * Kept fixed so that serialized exceptions stay readable between builds.
	 */
	public static final long serialVersionUID = 1L;

	public InvalidUserNameException(String message) {
		super(message);
	}
}
