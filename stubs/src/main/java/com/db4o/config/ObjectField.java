// Stand-in for db4o (not served by any registry): per-field settings.
package com.db4o.config;

public interface ObjectField {

   /** Recorded only: queries scan the objects in memory. */
   void indexed(boolean flag);
}
