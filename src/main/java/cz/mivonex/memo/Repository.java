package cz.mivonex.memo;

/**
 * Stores and removes entities of one type.
 */
public interface Repository<T> {

    /**
     * Declared next to add; this interface leaves their difference to implementations.
     */
    void save(T entity);

    void add(T entity);

    void remove(T entity);
}
