package cz.mivonex.memo;

/**
 * Value type whose default type is Byte; false is passed to the superclass.
 */
public final class ByteValueType extends TypedValue {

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
