/*
 * Generic store contract: lookup by id, listing, insertion optionally at an index, update, and
 * removal by entity or id.
 */
package cz.mivonex.memo;

import java.util.List;

public interface Repository2<T> {

   T getById(long id);

   void remove(T entity);

   void deleteById(long id);

   List<T> getAll();

   void insert(T entity);

   void insertAt(T entity, int index);

   void update(T entity);

}
