/*
 * Converts values to dates through the Commons BeanUtils date-time converter, with java.util.Date
 * as its default target type.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.DateTimeConverter;
import java.util.Date;

public final class DateType extends DateTimeConverter {

    public DateType() {
        super();
    }

    public DateType(Object date) {
        super(date);
    }

    @Override
    public Class getDefaultType() {
        return Date.class;
    }
}
