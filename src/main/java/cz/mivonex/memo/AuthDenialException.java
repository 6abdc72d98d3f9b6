package cz.mivonex.memo;

import java.io.IOException;

/**
 * The server refused the credentials of a request.
 */
public class AuthDenialException extends IOException {

	public static final long serialVersionUID = 1L;

	/**
	 * Being an IOException, it is caught by any handler of IOException.
	 */
	public AuthDenialException(String message) {
		super(message);
	}
}
