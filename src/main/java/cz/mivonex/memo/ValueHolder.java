package cz.mivonex.memo;

/**
 * Rozhraní pro čtení a zápis jedné hodnoty.
 */
public interface ValueHolder {
	/**
	 * The value is returned as a plain Object; callers cast it.
	 */
	Object getValue();
	void setValue(Object value);
}
