// Stand-in for db4o (not served by any registry): an older format of the file (never thrown by this stand-in).
package com.db4o.ext;

public class OldFormatException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public OldFormatException(String msg) {
      super(msg);
   }

   public OldFormatException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
