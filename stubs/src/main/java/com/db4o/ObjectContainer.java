// Stand-in for db4o (not served by any registry): the object container API this app calls.
package com.db4o;

import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Predicate;
import com.db4o.query.Query;

/**
 * An open object database. Everything stored is kept loaded, so activation does nothing.
 */
public interface ObjectContainer {

   /** Does nothing: every stored object is always fully loaded. */
   void activate(Object obj, int depth);

   /** Commits and closes; returns false if the container was already closed. */
   boolean close();

   void commit();

   /** Does nothing: objects are never deactivated. */
   void deactivate(Object obj, int depth);

   /** Removes the object (not the objects it references) from the database. */
   void delete(Object obj);

   ExtObjectContainer ext();

   /** A Class argument returns all instances of it; null returns all objects. */
   <T> ObjectSet<T> queryByExample(Object template);

   Query query();

   <T> ObjectSet<T> query(Class<T> clazz);

   /** The extent is the type argument of the predicate's class. */
   <T> ObjectSet<T> query(Predicate<T> predicate);

   /** Restores the state of the last commit. */
   void rollback();

   /** Stores the object and the new objects reachable from it. */
   void store(Object obj);
}
