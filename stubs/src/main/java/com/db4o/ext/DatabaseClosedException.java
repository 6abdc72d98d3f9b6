// Stand-in for db4o (not served by any registry): the container was used after close().
package com.db4o.ext;

public class DatabaseClosedException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public DatabaseClosedException(String msg) {
      super(msg);
   }

   public DatabaseClosedException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
