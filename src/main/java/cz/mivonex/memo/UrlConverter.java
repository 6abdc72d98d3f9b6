/*
 * Commons BeanUtils converter that turns a value's string form into a java.net.URL; URL is its
 * default type, and the optional constructor argument sets AbstractConverter's default value.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.AbstractConverter;
import java.net.URL;

public final class UrlConverter extends AbstractConverter {

	public UrlConverter() {
	}

	public UrlConverter(final Object defaultValue) {
		super(defaultValue);
	}

	@Override
	public Object convertToType(final Class type, final Object value) {
		try {
			return new URL(value.toString());
		} catch (final Throwable e) {
			// Any failure, including MalformedURLException, propagates as the original throwable.
			throw rethrow(e);
		}
	}

	@Override
	public Class getDefaultType() {
	    return URL.class;
	}

	/** Rethrows the given throwable unchanged, without declaring checked exceptions. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

}
