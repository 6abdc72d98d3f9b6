package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
import java.math.BigInteger;

/**
 * Both constructors pass false to NumberConverter; the default type is BigInteger.
 */
public final class BigIntegerType extends NumberConverter {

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
