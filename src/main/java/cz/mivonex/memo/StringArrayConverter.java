package cz.mivonex.memo;

import java.util.List;

/**
 * The <b>Converter</b> implementation for <code>String[]</code> values.
 * It converts <code>int[]</code> values element by element and parses
 * other values from their string form.
 *
 */
public final class StringArrayConverter extends
        AbstractConverter {
    /**
     * Empty arrays used only for their runtime class in the type checks below.
     */
    public final static String[] MODEL = new String[0];

    public final static int[] INT_MODEL = new int[0];


    /**
     * Create a {@link StringArrayConverter} that will throw a
     * {@link ValueException} if a conversion error occurs.
     */
    public StringArrayConverter() {
        defaultValue = null;
        // Without a default, a null input or a failed parse throws ValueException.
        hasDefault = false;
    }

    /**
     * Create a {@link StringArrayConverter} that will return the
     * default value if a conversion error occurs.
     *
     * @param defaultValue The default value of this Converter
     */
    public StringArrayConverter(Object defaultValue) {
        this.defaultValue = defaultValue;
        hasDefault = true;
    }

    /**
     * The type argument is never consulted; the result is always a String[] or the default.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Object convert(Class type, Object value) {

        // Handle missing value
        if (value == null) {
            // The default may itself be null.
            if (hasDefault) {
                return (defaultValue);
            } else {
                throw new ValueException("No value specified");
            }
        }

        // Already a String[]
        if (MODEL.getClass() == value.getClass()) {

            // The input array is returned as is, not copied.
            return value;
        }

        // Fast track int[] to String[] conversion
        if (INT_MODEL.getClass() == value.getClass()) {
            // Element by element: {1, -2} becomes {"1", "-2"}.
            final int[] val = (int[]) value;
            final String[] out = new String[val.length];
            for (int i = 0; i < val.length; i++) {
                out[i] = Integer.toString(val[i]);
            }
            return out;
        }

        // Extract an (unknown) array of elements to convert
        try {
            // Any other value is parsed from its toString(). Any exception falls back to the
            // default, or is wrapped with the original text.
            final List<String> list = parseStringList(value.toString());
            final String[] out = new String[list.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = list.get(i);
            }
            return out;
        } catch (Exception e) {
            if (hasDefault) {
                return (defaultValue);
            } else {
                throw new ValueException(value.toString(), e);
            }
        }

    }
}
