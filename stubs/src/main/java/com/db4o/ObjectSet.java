// Stand-in for db4o (not served by any registry): query results as a List with a cursor.
package com.db4o;

import java.util.Iterator;
import java.util.List;

/**
 * Query results. {@link #next()} and {@link #hasNext()} move an own cursor;
 * {@link #iterator()} always starts from the first element.
 */
public interface ObjectSet<T> extends List<T>, Iterator<T> {

   boolean hasNext();

   T next();

   /** Moves the cursor back to the first element. */
   void reset();
}
