// Stand-in for db4o (not served by any registry): an unsupported old format (never thrown by this stand-in).
package com.db4o.ext;

public class UnsupportedOldFormatException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public UnsupportedOldFormatException(String msg) {
      super(msg);
   }

   public UnsupportedOldFormatException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
