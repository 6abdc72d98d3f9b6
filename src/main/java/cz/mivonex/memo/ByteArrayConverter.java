/*
 * Converts a value into a byte[]. A null value yields the configured default or an exception, and
 * a byte[] is returned unchanged. A String[] is parsed element by element, and any other value is
 * turned into text, split into elements by the inherited parser, and parsed. When parsing fails,
 * the default is returned if one was supplied; otherwise a ValueException wrapping the cause is
 * thrown.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.AbstractArrayConverter;
import java.util.List;

/**
 *
 * array of Byte dto object converter implementation.
 *
 */
public final class ByteArrayConverter extends AbstractArrayConverter {

    /**
     * Empty instance whose class is compared with the incoming value.
     */
    public static final byte[] MODEL = new byte[0];

    /**
     * Without a default, both null and unparsable input end in ValueException.
     */
    public ByteArrayConverter() {
        defaultValue = null;
        useDefault = false;
    }

    /**
     * With a default, that value is returned for null or unparsable input, even when the value
     * itself is null.
     */
    public ByteArrayConverter(Object defaultValue) {
        this.defaultValue = defaultValue;
        useDefault = true;
    }

    @Override
    public Object convert(Class type, Object value) {
        if (value == null) {
            if (useDefault) {
                return (defaultValue);
            } else {
                throw new ValueException("No value specified");
            }
        }

        // Matches on exact class identity, so only a real byte[] passes through, and the same
        // array instance is returned.
        if (MODEL.getClass() == value.getClass()) {
            return (value);
        }

        // strings is the empty String[] model inherited from AbstractArrayConverter. For example,
        // {"1", "-2"} becomes {1, -2}, while "128" fails because Byte.parseByte only accepts
        // -128..127.
        if (strings.getClass() == value.getClass()) {
            try {
                String[] src = (String[]) value;
                byte[] values = new byte[src.length];
                for (int i = 0; i < src.length; i++) {
                    String s = src[i];
                    values[i] = Byte.parseByte(s);
                }
                return values;
            } catch (Exception e) {
                if (useDefault) {
                    return (defaultValue);
                } else {
                    throw new ValueException(value.toString(), e);
                }
            }
        }

        // Other values go through their toString text and the inherited array-initializer parser,
        // so "{1, 2}" yields {1, 2}.
        try {
            List<String> list = parseElements(value.toString());
            byte[] values = new byte[list.size()];
            for (int i = 0; i < values.length; i++) {
                String s = list.get(i);
                values[i] = Byte.parseByte(s);
            }
            return values;
        } catch (Exception e) {
            if (useDefault) {
                return (defaultValue);
            } else {
                throw new ValueException(value.toString(), e);
            }
        }
    }
}
