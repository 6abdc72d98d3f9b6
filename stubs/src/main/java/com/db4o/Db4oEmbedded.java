// Stand-in for db4o (not served by any registry): opens file databases.
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;
import com.db4o.internal.EmbeddedConfigurationImpl;
import com.db4o.internal.LocalObjectContainer;

public class Db4oEmbedded {

   public static EmbeddedConfiguration newConfiguration() {
      return new EmbeddedConfigurationImpl();
   }

   /**
    * Opens (or creates) the database file. Throws DatabaseFileLockedException if the file is
    * already open in this JVM, Db4oIOException if it cannot be read, and
    * Db4oFileHeaderCorruptionException / IncompatibleFileFormatException if it is not a
    * database written by this stand-in.
    */
   public static ObjectContainer openFile(EmbeddedConfiguration config, String databaseFileName) {
      return new LocalObjectContainer(config, databaseFileName);
   }
}
