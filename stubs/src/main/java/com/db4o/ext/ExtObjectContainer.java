// Stand-in for db4o (not served by any registry): the extended container API this app calls.
package com.db4o.ext;

import com.db4o.ObjectContainer;

public interface ExtObjectContainer extends ObjectContainer {

   /** Copies the last committed state of the database file to the given path. */
   void backup(String path);

   /**
    * The object with this id, or null if there is none (any more). Throws InvalidIDException
    * for ids below 1.
    */
   <T> T getByID(long id);

   /** The id of a stored object, 0 if the object is not stored. */
   long getID(Object obj);

   /** Whether an object with this id is in memory (every stored object is). */
   boolean isCached(long id);

   boolean isClosed();

   /** The classes of the stored objects and their superclasses. */
   Class<?>[] knownClasses();

   /** Stores the object; existing objects it references are stored down to the given depth. */
   void store(Object obj, int depth);

   /** One entry per concrete class that has stored instances. */
   StoredClass[] storedClasses();

   SystemInfo systemInfo();
}
