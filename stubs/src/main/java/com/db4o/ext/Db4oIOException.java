// Stand-in for db4o (not served by any registry): reading or writing the database file failed.
package com.db4o.ext;

public class Db4oIOException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public Db4oIOException(String msg) {
      super(msg);
   }

   public Db4oIOException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
