package cz.mivonex.memo;

/**
 * Activates the parts of a loaded entity that a caller needs.
 */
public interface ActivationHook<T> {

    /**
     * Depth to which every found entity is activated before {@link #activate(Object)}.
     */
    Integer getActivationDepth();

    /**
     * Called after any depth activation, and only for non-null entities.
     */
    void activate(T entity);
}
