// Stand-in for db4o (not served by any registry): an id that can never be valid (not an IllegalArgumentException).
package com.db4o.ext;

public class InvalidIDException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public InvalidIDException(String msg) {
      super(msg);
   }

   public InvalidIDException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
