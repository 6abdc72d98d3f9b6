package cz.mivonex.memo;

/**
 * A getter for some kind of value.
 *
 * @param <T> the value type
 */
public interface ValueSupplier<T> {

    /**
     * Gets a value
     *
     * @return the value
     */
    T get();
}
