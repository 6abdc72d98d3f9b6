// Stand-in for db4o (not served by any registry): the file is not in this stand-in's format (e.g. a real db4o file).
package com.db4o.ext;

public class IncompatibleFileFormatException extends Db4oException {

   private static final long serialVersionUID = 1L;

   public IncompatibleFileFormatException(String msg) {
      super(msg);
   }

   public IncompatibleFileFormatException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
