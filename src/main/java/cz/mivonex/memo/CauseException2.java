/*
 * Checked exception that only wraps a cause. isCauseInstanceOf returns false when the cause is
 * null, because Class.isInstance(null) is false.
 */
package cz.mivonex.memo;

public class CauseException2 extends Exception {
	public static final long serialVersionUID = 1L;

	public CauseException2(Throwable cause) {
		super(cause);
	}

	public boolean isCauseInstanceOf(Class<? extends Exception> exception) {
		return exception.isInstance(getCause());
	}
}
