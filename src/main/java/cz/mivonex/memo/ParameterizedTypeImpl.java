/*
 * Implements ParameterizedType from a raw class and its type arguments, so reflective code can be
 * given a generic type built at run time; the owner type comes from the raw class.
 */
package cz.mivonex.memo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Represent parametrized type - type with elements. */
@SuppressWarnings({"rawtypes"})
public final class ParameterizedTypeImpl implements ParameterizedType {
	// Stored and returned as the same array, so changes made by the caller show through.
	public final Type[] typeArguments;
	public final Class rawType;

	/** Constructor */
	public ParameterizedTypeImpl(Type[] typeArguments, Class rawType) {
		super();
		this.typeArguments = typeArguments;
		this.rawType = rawType;
	}

	/** {@inheritDoc} */
	@Override
	public Type[] getActualTypeArguments() {
		return typeArguments;
	}

	/** {@inheritDoc} */
	@Override
	public Type getOwnerType() {
		// Null when the raw class is top-level, as getEnclosingClass returns null then.
		return rawType.getEnclosingClass();
	}

	/** {@inheritDoc} */
	@Override
	public Type getRawType() {
		return rawType;
	}
}
