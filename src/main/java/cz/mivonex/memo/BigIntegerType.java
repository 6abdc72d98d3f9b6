package cz.mivonex.memo;

import java.math.BigInteger;

/**
 * Both constructors pass false to TypedValue; the default type is BigInteger.
 */
public final class BigIntegerType extends TypedValue {

    public BigIntegerType() {
        super(false);
    }

    @Override
    public Class getDefaultType() {
        return BigInteger.class;
    }

    public BigIntegerType(Object value) {
        super(false, value);
    }

}
