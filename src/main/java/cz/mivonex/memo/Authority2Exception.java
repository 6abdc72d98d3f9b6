package cz.mivonex.memo;

/**
 * A user or an authority that is being created exists already.
 */
public class Authority2Exception extends DatabaseLoadException {

	public static final long serialVersionUID = 1L;

	/**
	 * Extends DatabaseLoadException, so handlers of that also catch this one.
	 */
	public Authority2Exception(String message) {
		super(message);
	}
}
