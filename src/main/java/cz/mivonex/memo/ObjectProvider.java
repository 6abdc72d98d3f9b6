package cz.mivonex.memo;

import java.util.Set;

/**
 * A component providing instances of requested types on demand.
 */
public interface ObjectProvider {

	/**
	 * Gets an instance of the specified type.
	 *
	 * @param type The requested type.
	 * @param <T> The generic type parameter.
	 * @return The instance.
	 */
	<T> T getInstance(Class<T> type);

	/**
	 * Gets the set of instances of the specified type.
	 *
	 * @param type The requested type.
	 * @param <T> The generic type parameter.
	 * @return The set.
	 */
	<T> Set<T> getSet(Class<T> type);

	/**
	 * Returns a supplier of instances of the specified type.
	 *
	 * @param type The instances type.
	 * @param <T> The generic type parameter.
	 * @return The supplier.
	 */
	<T> InstanceSupplier<T> getProvider(Class<T> type);

	/**
	 * Returns a supplier of instance sets of the specified type.
	 *
	 * @param type The instance sets' type.
	 * @param <T> The generic type parameter.
	 * @return The supplier.
	 */
	<T> InstanceSupplier<Set<T>> getSetProvider(Class<T> type);

}
