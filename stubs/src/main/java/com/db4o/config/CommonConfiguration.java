// Stand-in for db4o (not served by any registry): settings accepted and recorded, none change behaviour.
package com.db4o.config;

import com.db4o.config.encoding.StringEncoding;

public interface CommonConfiguration {

   void activationDepth(int depth);

   void add(ConfigurationItem item);

   void detectSchemaChanges(boolean flag);

   /** Takes a Class (or a class name). */
   ObjectClass objectClass(Object clazz);

   void stringEncoding(StringEncoding encoding);
}
