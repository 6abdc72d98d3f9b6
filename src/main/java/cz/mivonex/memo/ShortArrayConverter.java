/*
 * Commons BeanUtils converter that turns a value into a short[]. A short[] is returned as is, and
 * a String[] is parsed element by element. Anything else is turned into a string and split by
 * parseElements before parsing. A missing value or a parse failure yields the default when one was
 * given, otherwise ConversionException; the requested type is ignored.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.converters.AbstractArrayConverter;
import java.util.List;

public final class ShortArrayConverter extends AbstractArrayConverter {
    /**
     * Empty array used only to compare classes against the input.
     */
    public static final short[] MODEL = new short[0];

    public ShortArrayConverter() {
        defaultValue = null;
        useDefault = false;
    }

    /**
     * Even a null default counts as a default here, since useDefault is set regardless.
     */
    public ShortArrayConverter(Object defaultValue) {
        this.defaultValue = defaultValue;
        useDefault = true;
    }

    @Override
    public Object convert(Class type, Object value) {
        if(value == null && useDefault) {
            return defaultValue;
        } else if(value == null) {
            throw new ConversionException("No value specified");
        } else if(MODEL.getClass() == value.getClass()) {
            return value;
        } else if(AbstractArrayConverter.strings.getClass() == value.getClass()) {
            try {
                String[] stringValues = (String[]) value;
                short[] result = new short[stringValues.length];

                for(int i = 0; i < stringValues.length; ++i) {
                    result[i] = Short.parseShort(stringValues[i]);
                }

                return result;
            } catch(Exception e) {
                if(useDefault) {
                    return defaultValue;
                } else {
                    throw new ConversionException(value.toString(), e);
                }
            }
        } else {
            try {
                // For example, the string {1, 2, 3} becomes 1, 2, 3, while an element such as
                // 40000 lies outside short range and fails parsing.
                List stringValues = parseElements(value.toString());
                short[] result = new short[stringValues.size()];

                for(int i = 0; i < result.length; ++i) {
                    result[i] = Short.parseShort((String) stringValues.get(i));
                }

                return result;
            } catch(Exception e) {
                if(useDefault) {
                    return defaultValue;
                } else {
                    throw new ConversionException(value.toString(), e);
                }
            }
        }
    }
}
