/*
 * Hessian deserializer that rebuilds UUID objects from their string form. A null string gives
 * null, and a malformed string makes UUID.fromString throw.
 */
package cz.mivonex.memo;

import com.caucho.hessian.io.AbstractStringValueDeserializer;

import java.util.UUID;

public final class UuidDeserializer extends AbstractStringValueDeserializer {

	@Override
	public final Class<?> getType() {
		return UUID.class;
	}

	@Override
	public Object create(final String value) {
		return value != null ? UUID.fromString(value) : null;
	}
}
