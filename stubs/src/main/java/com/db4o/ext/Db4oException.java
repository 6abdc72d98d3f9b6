// Stand-in for db4o (not served by any registry): base of the database exceptions.
package com.db4o.ext;

public class Db4oException extends RuntimeException {

   private static final long serialVersionUID = 1L;

   public Db4oException() {
   }

   public Db4oException(String msg) {
      super(msg);
   }

   public Db4oException(Throwable cause) {
      super(cause);
   }

   public Db4oException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
