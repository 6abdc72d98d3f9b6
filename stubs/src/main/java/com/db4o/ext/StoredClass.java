// Stand-in for db4o (not served by any registry): a class with stored instances.
package com.db4o.ext;

public interface StoredClass {

   /** The Java class name. */
   String getName();

   /** Ids of the stored instances of exactly this class. */
   long[] getIDs();

   int instanceCount();
}
