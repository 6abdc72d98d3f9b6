/*
 * Adds storing an entity and two id-and-stamp activation calls to Repository2.
 */
package cz.mivonex.memo;

public interface CacheBinding<T> extends Repository2<T> {

  void store(T entity);

  Object activateField(Object elementId, String request, int optimalStamp);

  void activate(Object itemId, int optimalStamp);
}
