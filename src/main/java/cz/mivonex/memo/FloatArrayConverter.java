/*
 * Converts a value to float[] in one of four ways. Null gives the default or an error, and a
 * float[] passes through. A String[] is parsed element by element. Anything else goes through its
 * toString text split by parseStringList. With a default configured, any parse failure returns
 * that default instead of throwing ValueException.
 */
package cz.mivonex.memo;

import java.util.List;

/**
 * Standard implementation of <code>Converter</code> that handles conversion
 * to <code>float[]</code> objects.
 */
public final class FloatArrayConverter extends AbstractConverter {

    /**
     * Empty array used only for its class, to detect values that are already float[].
     */
    public static final float[] MODEL = new float[0];

    public FloatArrayConverter() {
    	// Without a default, null input and parse failures throw ValueException.
    	defaultValue = null;
    	hasDefault = false;
    }

    /**
     * Create a converter that will return the specified default value
     * if a conversion error occurs.
     *
     * @param defaultValue The default value to be returned
     */
    public FloatArrayConverter(Object defaultValue) {
    	// The default may itself be null; hasDefault, not the value, decides whether errors are
    	// swallowed.
    	this.defaultValue = defaultValue;
    	hasDefault = true;
    }

	@SuppressWarnings("rawtypes")
	@Override
    public Object convert(Class c, Object value) {
		if (value == null) {
			if (hasDefault) {
				return defaultValue;
			}
			throw new ValueException ("No value specified");
		} else if (MODEL.getClass() ==  value.getClass()) {
			return (value);
		} else if (strings.getClass () == value.getClass ()) {
			try {
				final String[] svalue = (String[]) value;
				final float[] array = new float [svalue.length];
				for (int index = 0; index < svalue.length; index ++) {
					// Float.parseFloat trims whitespace and throws on bad text. For example, "1.5"
					// gives 1.5f, while "x" fails and the whole array is dropped.
					array[index] = Float.parseFloat (svalue[index]);
				}
				return (array);
			} catch (Exception argException) {
				if (hasDefault) {
					return defaultValue;
				}
				throw new ValueException (value.toString (), argException);
			}
		} else {
			try {
				// Any other type is converted through toString, so its text form decides the
				// elements.
				final List<String> avalue = parseStringList (value.toString());
				final float[] array = new float [avalue.size ()];
				for (int index = 0; index < array.length; index ++) {
					array[index] = Float.parseFloat (avalue.get (index));
				}
				return (array);
			} catch (Exception argException) {
				if (hasDefault) {
					return defaultValue;
				}
				throw new ValueException (value.toString (), argException);
			}
		}
	}
}
