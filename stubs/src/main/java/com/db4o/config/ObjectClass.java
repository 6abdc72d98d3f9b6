// Stand-in for db4o (not served by any registry): per-class settings.
package com.db4o.config;

public interface ObjectClass {

   ObjectField objectField(String fieldName);
}
