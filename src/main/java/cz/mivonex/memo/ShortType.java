package cz.mivonex.memo;

/**
 * Definition of the short type.
 */
public final class ShortType extends TypedValue {

    public ShortType() {
        // Both constructors pass false to TypedValue.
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
