package cz.mivonex.memo;

/**
 * Typed value whose default type is Long.
 */
public final class LongType extends TypedValue {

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
