// Stand-in for db4o (not served by any registry): configuration of a file database.
package com.db4o.config;

public interface EmbeddedConfiguration {

   CommonConfiguration common();
}
