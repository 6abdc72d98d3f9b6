/*
 * Beanutils number converter targeting Byte that rejects decimals; the one-argument constructor
 * also supplies a default value.
 */
package cz.mivonex.memo;

import org.apache.commons.beanutils.converters.NumberConverter;
public final class ByteValueType extends NumberConverter {

	public ByteValueType() {
		super(false);
	}

	public ByteValueType(Object value) {
		super(false, value);
	}

	@Override
	public Class getDefaultType() {
		return Byte.class;
	}

}
