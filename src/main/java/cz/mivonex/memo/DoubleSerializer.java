package cz.mivonex.memo;

/**
 * Typed value whose default type is Double.
 */
public final class DoubleSerializer extends TypedValue {

	public DoubleSerializer(){
		super(true);
	}

	@Override
	public Class getDefaultType() {
		return Double.class;
	}

	public DoubleSerializer(Object value) {
		super(true, value);
	}
}
