package cz.mivonex.memo;

import java.util.Date;

public final class DateType extends ValueType {

    public DateType() {
        super();
    }

    public DateType(Object date) {
        super(date);
    }

    /**
     * Values of this type default to java.util.Date.
     */
    @Override
    public Class getDefaultType() {
        return Date.class;
    }
}
