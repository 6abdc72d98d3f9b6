// Stand-in for db4o (not served by any registry): query results, a plain list with a cursor.
package com.db4o.internal;

import com.db4o.ObjectSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;

public class ObjectSetImpl<T> extends ArrayList<T> implements ObjectSet<T> {

   private static final long serialVersionUID = 1L;

   private transient int cursor;

   public ObjectSetImpl() {
   }

   public ObjectSetImpl(Collection<? extends T> results) {
      super(results);
   }

   @Override
   public boolean hasNext() {
      return cursor < size();
   }

   @Override
   public T next() {
      if (!hasNext()) {
         throw new NoSuchElementException();
      }
      return get(cursor++);
   }

   @Override
   public void reset() {
      cursor = 0;
   }
}
