// Stand-in for db4o (not served by any registry): the configuration object; settings are recorded only.
package com.db4o.internal;

import com.db4o.config.CommonConfiguration;
import com.db4o.config.ConfigurationItem;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.config.ObjectClass;
import com.db4o.config.encoding.StringEncoding;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EmbeddedConfigurationImpl implements EmbeddedConfiguration, CommonConfiguration {

   public int activationDepth = 5;
   public final List<ConfigurationItem> items = new ArrayList<>();
   public boolean detectSchemaChanges = true;
   public StringEncoding stringEncoding;
   /** "class name.field name" of the fields configured as indexed. */
   public final Set<String> indexedFields = new LinkedHashSet<>();

   @Override
   public CommonConfiguration common() {
      return this;
   }

   @Override
   public void activationDepth(int depth) {
      activationDepth = depth;
   }

   @Override
   public void add(ConfigurationItem item) {
      items.add(item);
   }

   @Override
   public void detectSchemaChanges(boolean flag) {
      detectSchemaChanges = flag;
   }

   @Override
   public ObjectClass objectClass(Object clazz) {
      final String className = clazz instanceof Class ? ((Class<?>) clazz).getName() : String.valueOf(clazz);
      // In this stub, indexed only adds or removes "class.field" in indexedFields. Real db4o
      // builds a field index that its queries use.
      return fieldName -> flag -> {
         if (flag) {
            indexedFields.add(className + "." + fieldName);
         } else {
            indexedFields.remove(className + "." + fieldName);
         }
      };
   }

   @Override
   public void stringEncoding(StringEncoding encoding) {
      stringEncoding = encoding;
   }
}
