// Stand-in for db4o (not served by any registry): the database file is already open in this JVM.
package com.db4o.ext;

public class DatabaseFileLockedException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public DatabaseFileLockedException(String msg) {
      super(msg);
   }

   public DatabaseFileLockedException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
