package cz.mivonex.memo;

import org.jibx.runtime.JiBXException;

/**
 * A bean that is given the application context it lives in.
 */
public interface ContextAware {

	/**
	 * Taking the context may fail with a JiBX binding error.
	 */
	void setApplicationContext(AppContext ctx) throws JiBXException;
}
