/*
 * BeanUtils number converter whose default target type is Double; both constructors pass true to
 * allow decimals.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
public final class DoubleSerializer extends NumberConverter {

	public DoubleSerializer(){
		super(true);
	}

	@Override
	public Class getDefaultType() {
		return Double.class;
	}

	/**
	 * The given value becomes the default that the converter returns when conversion fails.
	 */
	public DoubleSerializer(Object value) {
		super(true, value);
	}
}
