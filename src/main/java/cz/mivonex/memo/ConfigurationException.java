/*
 * BeanException subtype carrying a message, with an optional cause passed straight to the
 * superclass.
 */
package cz.mivonex.memo;

public class ConfigurationException extends BeanException {
	public static final long serialVersionUID = 1L;

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConfigurationException(String message) {
		super(message);
	}
}
