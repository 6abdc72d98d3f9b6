package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
/**
 * Definition of the short type.
 */
public final class ShortType extends NumberConverter {

    public ShortType() {
        // Both constructors pass false to NumberConverter.
        super(false);
    }

    public ShortType(Object value) {
        super(false, value);
    }

    @Override
    public Class getDefaultType() {
        return Short.class;
    }

}
