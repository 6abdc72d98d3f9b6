// Stand-in for db4o (not served by any registry): the database file cannot be read back.
package com.db4o.ext;

public class Db4oFileHeaderCorruptionException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public Db4oFileHeaderCorruptionException(String msg) {
      super(msg);
   }

   public Db4oFileHeaderCorruptionException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
