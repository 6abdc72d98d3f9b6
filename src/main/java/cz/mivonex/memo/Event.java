/*
 * Immutable pair of a Class token and a payload of that type. Both are passed to
 * ArgumentChecks.checkNotNull before they are stored.
 */
package cz.mivonex.memo;

public class Event<T> {
	public final Class<T> type;
	public final T payload;

	public Event(Class<T> clazz, T payload) {
		ArgumentChecks.checkNotNull(clazz);
		type = clazz;
		ArgumentChecks.checkNotNull(payload);
		this.payload = payload;
	}

	public T getPayload() {
		return payload;
	}

	public Class<T> getType() {
		return type;
	}

	@Override
	public String toString() {
		// Both parts are rendered through %s, which uses the payload's own toString.
		return String.format("Event{type: %s, payload: %s}", type, payload);
	}
}
