/*
 * Beanutils number converter whose default target type is Long, with decimals disallowed; the
 * one-argument constructor also sets a default value.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
public final class LongType extends NumberConverter {

	public LongType(){
		super( false );
	}

    @Override
	public Class<?> getDefaultType(){
		return Long.class;
	}

    public LongType(Object value) {
        super(false, value);
    }
}
