package cz.mivonex.memo;

/**
 * The server refused the credentials and told why (the denied-reason header).
 */
public class DeniedReasonException extends AuthDenialException {

	public static final long serialVersionUID = 1L;

	/**
	 * The server's reasons become the exception message.
	 */
	public DeniedReasonException(String reasons) {
		super(reasons);
	}
}
